/*
 * Leaves the splash screen for MainActivity. finish() removes the splash activity from the back
 * stack, so Back does not return to it.
 */
package app.category;

import android.content.Intent;

import app.classroomnote.comng.MainActivity;
import app.classroomnote.comng.SplashActivity;

public class OpenMainRunnable implements Runnable {
    public final SplashActivity activity;

    public OpenMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
