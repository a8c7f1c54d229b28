/*
 * Links WebView page events to the host activity. It answers location and media permission
 * prompts, drives the progress bar and the activity's home and search tabs, forwards title
 * changes, shows full-screen video over the window, and opens image or file pickers for upload
 * fields. onShowCustomView saves the view, callback, UI flags and orientation, and
 * onHideCustomView restores them, so the two must alternate. The view's context must be an
 * Activity, because most methods cast it.
 */
package app.category;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.classroomnote.comng.DhirView;
import app.classroomnote.comng.MainActivity;
import app.classroomnote.comng.R;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.SavePath;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import java.util.ArrayList;

public class WebViewChromeClient extends WebChromeClient {
    public final DhirView webView;
    /**
     * Set only while a full-screen view is shown; it also decides whether a video poster is
     * returned.
     */
    public View customView;
    public CustomViewCallback customViewCallback;
    /**
     * Orientation and UI flags in force before going full screen, put back on hide.
     */
    public int previousOrientation;
    public int previousUiVisibility;

    public WebViewChromeClient(DhirView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        String accessFine = android.Manifest.permission.ACCESS_FINE_LOCATION;
        String accessCoarse = android.Manifest.permission.ACCESS_COARSE_LOCATION;
        String[] requestedPermissions = {accessCoarse, accessFine};
        int grant = PackageManager.PERMISSION_GRANTED;

        // The origin is allowed, without being remembered, only when both location permissions are
        // already held.
        if (ContextCompat.checkSelfPermission(webView.getContext(), accessFine) == grant
                && ContextCompat.checkSelfPermission(webView.getContext(), accessCoarse) == grant) {
            callback.invoke(origin, true, false);
        } else {
            // A missing permission is requested from the system under request code 2, the same
            // code onPermissionRequest uses.
            ActivityCompat.requestPermissions(
                    (Activity) webView.getContext(),
                    requestedPermissions,
                    2);
            // The page gets its answer now; it may ask again once the permission is granted
            callback.invoke(origin, false, false);
        }
    }


    @Override
    @TargetApi(21)
    public void onPermissionRequest(PermissionRequest request) {
        // When the view's grantPermissions flag is set, every resource the page asks for is
        // granted, whatever happens with location permission; without the flag this method neither
        // grants nor denies.
        if(webView.grantPermissions){
            String accessFine = android.Manifest.permission.ACCESS_FINE_LOCATION;
            String accessCoarse = android.Manifest.permission.ACCESS_COARSE_LOCATION;
            String[] requestedPermissions = {accessCoarse, accessFine};
            int grant = PackageManager.PERMISSION_GRANTED;

            // Location permission is requested only if either kind is still missing, and the grant
            // below does not wait for the answer.
            if (ContextCompat.checkSelfPermission(webView.getContext(), accessFine) != grant
                    || ContextCompat.checkSelfPermission(webView.getContext(), accessCoarse) != grant) {
                ActivityCompat.requestPermissions(
                        (Activity) webView.getContext(),
                        requestedPermissions,
                        2);
            }

            request.grant(request.getResources());
        }

    }

    @Override
    public void onProgressChanged(WebView view, int progress) {

            // The bar is optional. When present it shows while progress is below 100, hides at
            // 100, and always takes the latest value, so 40 shows the bar at 40.
            if (webView.progressBar != null) {
                
                if(progress < 100 ) {
                    webView.progressBar.setVisibility(ProgressBar.VISIBLE);
                }else {
                    webView.progressBar.setVisibility(ProgressBar.GONE);
                }

                webView.progressBar.setProgress(progress);

            }

            DhirView.PageListener chromeListener = webView.pageListener;

            if (chromeListener != null){
                MainActivity.PageHandler handler = (MainActivity.PageHandler) chromeListener;
                try {
                    // The home tab is active only when the URL equals the portal's home address,
                    // ignoring case, and the search tab whenever the URL contains the search query
                    // prefix. A null URL throws here and skips straight to the catch.
                    if (view.getUrl().equalsIgnoreCase("https://learning-portal.example/")) {
                        handler.activity.homeTab.setActive(true);
                    } else {
                        handler.activity.homeTab.setActive(false);
                    }
                    if (view.getUrl().contains("https://learning-portal.example/?s=")) {
                        handler.activity.searchTab.setActive(true);
                    } else {
                        handler.activity.searchTab.setActive(false);
                    }
                    // both paths end in a NullPointerException that is caught below
                    if (view.getUrl().contains("https://learning-portal.example/my_account")) {
                        throw null;
                    }
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show request while a view is already up hides the current view and does not
        // show the new one.
        if (customView != null) {
            onHideCustomView();
            return;
        }

        customView = view;

        previousUiVisibility = ((Activity) webView.getContext()).getWindow().getDecorView().getSystemUiVisibility();
        previousOrientation = ((Activity) webView.getContext()).getRequestedOrientation();
        ((Activity) webView.getContext()).setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        customViewCallback = callback;

        // The black view is added directly to the window's decor view, cast to FrameLayout, so it
        // covers the whole screen, the app's own layout included.
        customView.setBackgroundColor(Color.BLACK);
        ((FrameLayout) ((Activity) webView.getContext()).getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        ((Activity) webView.getContext()).getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    @Override
    public void onHideCustomView() {

        ((FrameLayout) ((Activity) webView.getContext()).getWindow().getDecorView()).removeView(customView);
        customView = null;

        ((Activity) webView.getContext()).getWindow().getDecorView().setSystemUiVisibility(previousUiVisibility);
        ((Activity) webView.getContext()).setRequestedOrientation(previousOrientation);

        // The callback must be non-null here, so this works only after onShowCustomView has stored
        // one; the call tells the WebView the full-screen view is gone.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // With no full-screen view, null lets the WebView use its default poster; otherwise the
        // app's video_poster drawable is decoded on each call.
        if (customView == null) {
            return null;
        }
        return BitmapFactory.decodeResource(this.webView.getContext().getResources(), R.drawable.video_poster);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        DhirView.PageListener listener = webView.pageListener;
        if (listener != null){
            MainActivity.PageHandler handler = (MainActivity.PageHandler) listener;
            // Logs the current URL and has the activity update its title; the title argument
            // itself is not passed on.
            Log.d("logevent", view.getUrl());
            handler.activity.updateTitle();

        }
        super.onReceivedTitle(view, title);
    }

    @SuppressLint("InlinedApi")
    @Override
    public boolean onShowFileChooser(
            WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        String[] acceptTypes;
        // The callback is kept on the view so the activity can answer it once a picker returns;
        // returning true below tells the WebView that answer comes later.
        webView.filePathCallback = filePathCallback;
        acceptTypes = fileChooserParams.getAcceptTypes();
        String my_type = "*/*";
        boolean is_image=false;
        for(String t : acceptTypes) {
            Log.d("logevent","all:"+t);
            for(String type : t.split(", ?+")) {
                if(type.startsWith("image/")){
                    is_image = true;
                } else {
                    if(type.length()>0)
                    my_type = type;
                }
            }

        }

        if(is_image){
            try {
                Activity activity = ((Activity)webView.getContext());
                Config config = new Config();

                Resources resources = activity.getResources();

                config.isCameraOnly = false;
                config.isMultipleMode = true;
                config.isFolderMode = true;
                config.isShowCamera = true;
                config.maxSize = Integer.MAX_VALUE;
                config.doneTitle = resources.getString(R.string.imagepicker_action_done);
                config.folderTitle = resources.getString(R.string.imagepicker_title_folder);
                config.imageTitle = resources.getString(R.string.imagepicker_title_image);
                config.limitMessage = resources.getString(R.string.imagepicker_msg_limit_images);
                config.savePath = SavePath.DEFAULT;
                config.isAlwaysShowDoneButton = false;
                config.isKeepScreenOn = false;
                config.selectedImages = new ArrayList<>();


                // The assignments from here on replace the earlier ones, so the picker runs in
                // multi-select mode without folders, with a camera option, allows up to 10 images
                // and saves under an "ImagePicker" path.
                config.toolbarColor = "#212121";
                config.statusBarColor = "#000000";
                config.toolbarTextColor = "#FFFFFF";
                config.toolbarIconColor = "#FFFFFF";
                config.progressBarColor = "#4CAF50";
                config.backgroundColor = "#212121";
                config.isCameraOnly = false;
                config.isMultipleMode = true;
                config.isFolderMode = false;
                config.isShowCamera = true;
                config.folderTitle = "Select photos";
                config.imageTitle = "Galleries";
                config.doneTitle = "Done";
                config.limitMessage = "You have reached selection limit";
                config.maxSize = 10;
                config.savePath = new SavePath("ImagePicker", false);
                config.isAlwaysShowDoneButton = true;
                config.requestCode = 100;
                config.isKeepScreenOn = true;

                Intent intent = new Intent(activity, ImagePickerActivity.class);
                intent.putExtra("ImagePickerConfig", config);



                int requestCode = config.requestCode;
                // A request code of 0 falls back to 100; with the 100 set above, the picker always
                // starts under code 100.
                requestCode = (requestCode != 0) ? requestCode : 100;

                if (config.isCameraOnly) activity.overridePendingTransition(0, 0);
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e){
                Log.d("logevent", e.toString());

            }
        } else {
            // Any other type uses the system content picker for openable files of my_type,
            // allowing several picks. It is wrapped in a chooser titled "File Chooser" with no
            // extra apps, and the result returns to the activity under request code 624.
            final Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentIntent.setType(my_type);
            contentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[0]);


            ((Activity) webView.getContext()).startActivityForResult(chooserIntent, 624);
        }

        return true;
    }


}
