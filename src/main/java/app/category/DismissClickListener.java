/*
 * Acts as a dialog button listener that takes no action of its own when clicked.
 */
package app.category;

import android.content.DialogInterface;

import app.classroomnote.comng.MainActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(MainActivity activity){
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
