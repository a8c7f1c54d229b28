/*
 * Checks that the splash screen fetches categories from a local HTTP server, stores them in the
 * CATEGORIES table and then starts MainActivity, even when the fetch fails. serve() starts a
 * loopback server and points SplashActivity.apiBase at it. runSplash() waits for the splash to
 * report an answer, then advances the clock so its timer fires. categories() reads the table back.
 * The server field is shared by serve() and the @After stop(), so a test that starts a second
 * server must stop the first one itself.
 */
package app.classroomnote.comng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.category.BookmarkStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    HttpServer server;
    /**
     * The handler reads this field each time a request comes in, so a new value applies to the
     * next request, not only to servers started after it.
     */
    int status = 200;

    /** Serves body with status as the categories answer on a free port of 127.0.0.1 and points the app at it. */
    void serve(String body) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/categories", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the string length, so bodies with
            // multibyte characters are not cut short.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // apiBase is static, so it keeps pointing here, even at a stopped server, until the next
        // serve() sets it again.
        SplashActivity.apiBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Runs the splash until it has its answer and its timer, and returns the activity it started. */
    static Intent runSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls up to 250 times with 20 ms sleeps, about 5 s of real time, for the request to
        // complete. idle() runs the tasks queued on the main looper meanwhile; if responded never
        // turns true the loop just ends.
        for (int i = 0; i < 250 && !splash.responded; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Moves the paused main-looper clock 2 s ahead so delayed messages due in that time, such
        // as the splash's timer, are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Null if the splash started nothing by then.
        return shadowOf(splash).getNextStartedActivity();
    }

    static List<String> categories() {
        BookmarkStore store = new BookmarkStore(org.robolectric.RuntimeEnvironment.getApplication());
        store.database = store.helper.getReadableDatabase();
        List<String> rows = new ArrayList<>();
        // Sorting by ID keeps the rows in the order their IDs run, which the list comparisons
        // depend on.
        Cursor cursor = store.database.query("CATEGORIES", new String[]{"TITLE", "URL"}, null, null, null, null, "ID");
        while (cursor.moveToNext()) rows.add(cursor.getString(0) + " " + cursor.getString(1));
        cursor.close();
        return rows;
    }

    @Test
    public void syncStoresTheServedCategoriesThenOpensMain() throws Exception {
        serve("[{\"name\":\"Maths\",\"link\":\"https://learning-portal.example/category/maths/\"},"
                + "{\"name\":\"Art\",\"link\":\"https://learning-portal.example/category/art/\"}]");
        Intent next = runSplash();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(List.of("Maths https://learning-portal.example/category/maths/",
                "Art https://learning-portal.example/category/art/"), categories());
    }

    @Test
    public void secondSyncReplacesTheRows() throws Exception {
        serve("[{\"name\":\"Maths\",\"link\":\"https://learning-portal.example/m/\"}]");
        runSplash();
        // The old server is stopped here because serve() overwrites the field and stop() would
        // only stop the new one.
        server.stop(0);
        serve("[{\"name\":\"History\",\"link\":\"https://learning-portal.example/h/\"}]");
        runSplash();
        // Only History remains, so a second sync replaces the stored rows rather than adding to
        // them.
        assertEquals(List.of("History https://learning-portal.example/h/"), categories());
    }

    @Test
    public void errorStatusOrFailedRequestKeepsTheRowsAndStillOpensMain() throws Exception {
        BookmarkStore store = new BookmarkStore(org.robolectric.RuntimeEnvironment.getApplication());
        // Seeds a row straight into the table, so any later change to it can only come from the
        // sync.
        store.database = store.helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("URL", "https://learning-portal.example/old/");
        values.put("TITLE", "Old");
        store.database.insert("CATEGORIES", null, values);

        status = 500;
        serve("Server error");
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
        assertEquals(List.of("Old https://learning-portal.example/old/"), categories());

        server.stop(0);
        // Cleared so stop() does not stop it twice; apiBase still names the closed port, so this
        // run's request fails to connect.
        server = null;
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
        assertEquals(List.of("Old https://learning-portal.example/old/"), categories());
    }
}
