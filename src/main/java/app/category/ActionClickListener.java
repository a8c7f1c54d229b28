/*
 * Forwards a dialog button click to the activity held by a confirm action, passing that action's
 * target to its onConfirmed method.
 */
package app.category;

import android.content.DialogInterface;

import app.classroomnote.comng.MainActivity;

public class ActionClickListener implements DialogInterface.OnClickListener {
    public final MainActivity.ConfirmAction owner;

    public ActionClickListener(MainActivity.ConfirmAction action){
        owner = action;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.onConfirmed(owner.target);
    }
}
