/*
 * Acts as a dialog button listener for a confirm action, doing nothing when its button is clicked.
 */
package app.category;

import android.content.DialogInterface;

import app.classroomnote.comng.MainActivity;

public class EmptyClickListener implements DialogInterface.OnClickListener {

    public EmptyClickListener(MainActivity.ConfirmAction action){
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
