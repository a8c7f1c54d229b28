/*
 * A WebView that turns on JavaScript, DOM storage and geolocation when it is built. It has public
 * slots that MainActivity fills before loading anything: page listener, allowed hosts, progress
 * bar, refresh layout and permission flag. Its clients read those slots, and the pending
 * file-chooser callback is parked here as well.
 */
package app.classroomnote.comng;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The portal's page. The activity hands in its listener, hosts, progress bar and refresh layout;
 * the clients read them from here.
 */
public class DhirView extends WebView {
    public PageListener pageListener;
    public SwipeRefreshLayout refreshLayout;
    public Bundle pendingState;
    public String[] allowedHosts;
    public ProgressBar progressBar;
    public boolean grantPermissions;
    /**
     * Set while the page waits for a file pick. MainActivity.onActivityResult delivers one answer
     * to it and then clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public DhirView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
    }

    /**
     * A marker interface with no methods; PageHandler implements it.
     */
    public interface PageListener {
    }
}
