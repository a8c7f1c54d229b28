/*
 * Robolectric tests that start MainActivity and call its installed WebViewClient and
 * WebChromeClient directly. They check which links stay in the view, progress and error display,
 * pull-to-refresh, tab selection, search, location and media permissions, fullscreen video and
 * push-subscription logging. launch() gives each test a fresh activity. Shadows record loaded
 * URLs, started activities, toasts, dialogs, permission requests and logs, so every outcome is
 * read without a device or network.
 */
package app.classroomnote.comng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.category.SubscribeListener;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    DhirView webView;
    WebViewClient client;
    WebChromeClient chrome;

    /**
     * setup() runs the activity through create, start and resume. Each test therefore starts with
     * HOME already loaded and the location dialog already shown.
     */
    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.webView;
        client = shadowOf(webView).getWebViewClient();
        chrome = shadowOf(webView).getWebChromeClient();
    }

    @Test
    public void browseKeepsPortalLinksInsideAndOpensOthersOutside() {
        // false means the view keeps the load: portal pages, listed hosts, a data: URL and a
        // scheme-less address on the portal host all stay inside. Nothing is started for any of
        // them.
        assertEquals("https://learning-portal.example/", shadowOf(webView).getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://learning-portal.example/course/1"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.quiz-portal.example/q"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.paypal.com/pay"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "data:text/html,hi"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.facebook.com/auth/login"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "learning-portal.example/no-scheme"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // true means the client took the link: an unlisted host, a host that merely ends with the
        // portal's name, and a scheme-less outside address.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://facebook.com/page"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://notlearning-portal.example/"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "outside.example/page"));
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://outside.example/page", outside.getDataString());
        assertEquals("opening external link", ShadowToast.getTextOfLatestToast());

        // With checkActivities(true), starting an intent that nothing resolves throws in the
        // shadow. The unknown scheme must still come back as handled rather than crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "unknown-scheme:page"));
    }

    @Test
    public void pageStateShowsProgressErrorsAndRefresh() throws Exception {
        // Progress below 100 shows the bar with that value; 100 hides it.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, webView.progressBar.getVisibility());
        assertEquals(40, webView.progressBar.getProgress());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, webView.progressBar.getVisibility());

        // The error is shown only once the page finishes. Its text joins code and description, so
        // -2 with the name error gives "error -2. net::ERR_NAME_NOT_RESOLVED".
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://learning-portal.example/");
        client.onPageFinished(webView, "https://learning-portal.example/");
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals("error -2. net::ERR_NAME_NOT_RESOLVED", activity.errorText.getText().toString());

        webView.refreshLayout.setRefreshing(true);
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(webView.refreshLayout)).onRefresh();
        // The refresh listener reloads the view exactly once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        // A start and finish without an error hide the error view and stop the refresh spinner.
        client.onPageStarted(webView, "https://learning-portal.example/", null);
        client.onPageFinished(webView, "https://learning-portal.example/");
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertFalse(webView.refreshLayout.isRefreshing());
    }

    @Test
    public void tabsFollowTheAddressAndTheTitleFollowsThePage() {
        // On full progress the tabs follow the current address: the home address selects Home, and
        // a ?s= search address selects Search instead.
        chrome.onProgressChanged(webView, 100);
        assertTrue(activity.homeTab.isSelected());
        assertFalse(activity.searchTab.isSelected());

        webView.loadUrl("https://learning-portal.example/?s=algebra");
        chrome.onProgressChanged(webView, 100);
        assertFalse(activity.homeTab.isSelected());
        assertTrue(activity.searchTab.isSelected());

        // The title callback copies the page title into the action bar.
        chrome.onReceivedTitle(webView, webView.getTitle());
        assertEquals(webView.getTitle(), activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void searchLoadsTheTypedWords() {
        // The first tap shows the hidden bar. The space in the typed words is sent as %20.
        activity.searchTab.performClick();
        assertEquals(View.VISIBLE, activity.searchBar.container.getVisibility());
        activity.searchBar.searchInput.setText("two words");
        activity.searchBar.searchButton.performClick();
        assertEquals("https://learning-portal.example/?s=two%20words", shadowOf(webView).getLastLoadedUrl());
        // The Home tab loads HOME again.
        activity.homeTab.performClick();
        assertEquals("https://learning-portal.example/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void locationIsAskedForThenGranted() {
        // onCreate showed this dialog because location permission is not granted at first.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Allow leads to a runtime permission request with code 1 after the looper runs.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        boolean[] granted = new boolean[1];
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> granted[0] = allow;
        // Without the grant, the page's location prompt is refused and a new request with code 2
        // is made.
        chrome.onGeolocationPermissionsShowPrompt("https://learning-portal.example", callback);
        assertFalse(granted[0]);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Once both location permissions are granted, the same prompt is allowed.
        chrome.onGeolocationPermissionsShowPrompt("https://learning-portal.example", callback);
        assertTrue(granted[0]);

        String[][] given = new String[1][];
        // A media request is granted with exactly the resources it asked for, here video capture.
        chrome.onPermissionRequest(new PermissionRequest() {
            public android.net.Uri getOrigin() { return null; }
            public String[] getResources() { return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { given[0] = resources; }
            public void deny() { }
        });
        assertEquals(PermissionRequest.RESOURCE_VIDEO_CAPTURE, given[0][0]);
    }

    @Test
    public void fullscreenVideoShowsAndHidesWithItsPoster() {
        // The default poster is null until fullscreen video starts, and null again after it ends.
        assertNull(chrome.getDefaultVideoPoster());
        int orientation = activity.getRequestedOrientation();
        View video = new View(activity);
        boolean[] hidden = new boolean[1];
        // Showing the video attaches it to the decor view and forces sensor landscape.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertSame(decor, video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertNotNull(chrome.getDefaultVideoPoster());

        // Hiding detaches the view, restores the orientation saved before, and runs the callback
        // that was passed in.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(orientation, activity.getRequestedOrientation());
        assertTrue(hidden[0]);
        assertNull(chrome.getDefaultVideoPoster());
    }

    @Test
    public void pushTopicSubscriptionIsLogged() {
        // Idling the main looper lets the subscription task complete and its listener write the
        // success log.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("sunscribed successfully as:" + MainActivity.TOPIC));
        // A task that failed logs the failure message instead.
        new SubscribeListener(activity, MainActivity.TOPIC).onComplete(Tasks.forException(new Exception("offline")));
        assertTrue(logged("failed to subscribe"));
    }

    /**
     * True if any log line tagged "logevent" has exactly this message.
     */
    static boolean logged(String message) {
        return ShadowLog.getLogsForTag("logevent").stream().anyMatch(item -> item.msg.equals(message));
    }
}
