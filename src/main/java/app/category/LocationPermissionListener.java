/*
 * On a dialog button click, asks the system for both fine and coarse location permission for the
 * activity, under request code 1.
 */
package app.category;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import app.classroomnote.comng.MainActivity;

public class LocationPermissionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public LocationPermissionListener(MainActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity's permission result arrives with code 1, which keeps it apart from code 2,
        // the code the WebView's own location prompts use.
        int PERR_LOCATION_ID = 1;
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, PERR_LOCATION_ID);
    }
}
