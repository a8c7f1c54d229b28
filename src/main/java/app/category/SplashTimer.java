/*
 * Two callbacks can fire here: the category callback and this timer. Whichever runs first finds
 * responded false and only sets it. The one that runs second finds it true and schedules
 * pendingRunnable 10 ms later, so MainActivity opens only after both have arrived.
 */
package app.category;

import app.classroomnote.comng.SplashActivity;

/**
 * The splash timer: the other arrival of the flag check that CategoryCallback makes.
 */
public class SplashTimer implements Runnable {
    public final SplashActivity activity;

    public SplashTimer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.responded) {
            activity.handler.postDelayed(activity.pendingRunnable, 10L);
        } else {
            activity.responded = true;
        }
    }
}
