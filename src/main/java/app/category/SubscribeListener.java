/*
 * Logs the result of a topic subscription task: a failure message, or a success message that names
 * the topic given at construction.
 */
package app.category;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.classroomnote.comng.MainActivity;

public class SubscribeListener implements OnCompleteListener<Void> {

    public final String topic;

    public SubscribeListener(MainActivity activity, String topic){
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {

        String message;
        if (!task.isSuccessful()) {
            message = "failed to subscribe";
        } else {
            message = "sunscribed successfully as:" + topic;
        }
        Log.d("logevent", message);
    }
}
