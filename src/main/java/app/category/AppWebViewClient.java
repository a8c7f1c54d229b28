/*
 * Tracks page loading for the activity and decides which links stay in the WebView. Page start
 * resets the activity's error count, and each load error shows the error view and raises the
 * count. Page finish hides the error view only when no error was counted, stops the
 * pull-to-refresh spinner and clears the view's pending state. Data URLs and links to allowed
 * hosts load in place, and every other link goes to an external app.
 */
package app.category;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.Locale;

import app.classroomnote.comng.DhirView;
import app.classroomnote.comng.MainActivity;

public class AppWebViewClient extends WebViewClient {
    public final DhirView webView;

    @Override
    public void onPageFinished(WebView view, String url) {
        MainActivity activity =   ((MainActivity.PageHandler) webView.pageListener).activity;

        if (activity.errorCount == 0)
            activity.errorView.setVisibility(View.GONE);
        if(webView.refreshLayout !=null){
            webView.refreshLayout.setRefreshing(false);
        }
        webView.pendingState=null;
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ((MainActivity.PageHandler) webView.pageListener).activity.errorCount = 0;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        MainActivity activity =   ((MainActivity.PageHandler) webView.pageListener).activity;

        activity.errorView.setVisibility(View.VISIBLE);
        activity.errorText.setText("error "+errorCode+". "+description);

        activity.errorCount++;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A link with no colon at all, such as "host/page", is taken as a bare address and given
        // an https scheme before it is parsed.
        if (!url.contains(":")){
            url = "https://"+url;
        }

        // only web and data links to the allowed hosts stay inside the app
        boolean is_normal = false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme != null && scheme.equalsIgnoreCase("data")) {
            is_normal = true;
        } else if (scheme != null && host != null
                && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            for (int index = 0; index < webView.allowedHosts.length; index++) {
                // A URL that contains "auth" and points at one fixed third-party host also stays
                // inside; this test runs inside the loop, so it needs at least one allowed entry.
                if (matchesHost(host, webView.allowedHosts[index])
                        || url.contains("auth") && matchesHost(host, "facebook.com")) {
                    is_normal = true;
                    break;
                }
            }
        }

        if (is_normal){
            // False lets the WebView load the URL itself; returning true below means the link went
            // outside and the WebView must not load it.
            return false;
        }

        Toast.makeText(webView.getContext(),"opening external link",Toast.LENGTH_LONG).show();
        Log.d("logevent", "ext:"+url);
        // When no installed app can open the URL, the failure is only logged and the link still
        // counts as handled.
        try {
            webView.getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(url))
            );
        } catch (ActivityNotFoundException e) {
            Log.d("logevent", "no app for:" + url);
        }

        return true;
    }

    public AppWebViewClient(DhirView view){
        webView=view;
    }

    private static boolean matchesHost(String host, String allowed) {
        String h = host.toLowerCase(Locale.ROOT);
        String a = allowed.toLowerCase(Locale.ROOT);
        if (a.isEmpty()) return false;
        if (a.indexOf('.') >= 0) {
            return h.equals(a) || h.endsWith("." + a);
        }
        int tld = h.lastIndexOf('.');
        if (tld <= 0) return h.equals(a);
        String name = h.substring(0, tld);
        return name.equals(a) || name.endsWith("." + a);
    }
}
