package app.category;

import android.util.Log;

import app.classroomnote.comng.MainActivity;

public class SubscribeListener implements d.c.b.b.i.d_2<Void> {

    public final String topic;

    public SubscribeListener(MainActivity activity, String topic){
        this.topic = topic;
    }

    @Override
    public void a(d.c.b.b.i.i_2<Void> task) {

        String m = "";
        if (!task.m()) {
            m = "failed to subscribe";
        } else {
            m = "sunscribed successfully as:" + topic;
        }
        Log.d("logevent", m);
    }
}
