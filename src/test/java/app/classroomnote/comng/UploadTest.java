/*
 * Checks how MainActivity answers the WebView's file chooser request and returns the picked files
 * to the page. Image accept types go to ImagePickerActivity with request code 100 and a config
 * capped at 10, other types go to a system chooser with code 624. Each test launches a fresh
 * activity; received records what the page's callback was given, with receiveResult feeding the
 * activity's result handling.
 */
package app.classroomnote.comng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    MainActivity activity;
    /**
     * A one-slot array, because the callback lambda cannot assign a local; a null in the slot
     * means the callback was given null.
     */
    Uri[][] received;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        received = new Uri[1][];
    }

    /** The page engine asks for a file of the given accept type; returns what the app started. */
    ShadowActivity.IntentForResult choose(String type) {
        // Only getMode and getAcceptTypes return real values here, and createIntent returns null.
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView,
                uris -> received[0] = uris, new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN_MULTIPLE; }
                    public String[] getAcceptTypes() { return new String[]{type}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        // The shadow records each startActivityForResult; this returns the latest one with its
        // request code.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void imagesGoToThePickerAndItsUrisReachThePage() {
        ShadowActivity.IntentForResult started = choose("image/*");
        assertEquals(100, started.requestCode);
        assertEquals(ImagePickerActivity.class.getName(), started.intent.getComponent().getClassName());
        // The config travels as a Serializable extra under the key ImagePickerConfig, the key the
        // picker activity reads.
        Config config = (Config) started.intent.getSerializableExtra("ImagePickerConfig");
        assertEquals(10, config.maxSize);

        Uri first = Uri.parse("content://media/1");
        Uri second = Uri.parse("content://media/2");
        // A two-item ClipData, the same shape the picker activity returns.
        ClipData clip = ClipData.newRawUri(null, first);
        clip.addItem(new ClipData.Item(second));
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers the result under the request code of the recorded start, as a real return from
        // the picker would.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertArrayEquals(new Uri[]{first, second}, received[0]);
        // The stored callback is cleared once the Uris are delivered.
        assertNull(activity.webView.filePathCallback);
    }

    @Test
    public void otherTypesGoToTheChooserAndACancelSendsNull() {
        ShadowActivity.IntentForResult started = choose("application/pdf");
        assertEquals(624, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent content = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", content.getType());

        // Seeded with a non-null value so the assertNull below proves the callback was called with
        // null rather than never called.
        received[0] = new Uri[0];
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }
}
