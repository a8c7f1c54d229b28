/*
 * Both the Retrofit answer and the splash timer reach the main looper through handler, so they run
 * one after the other on the main thread. responded records whichever arrives first, and the
 * second one posts pendingRunnable to open MainActivity. The request asks the API for only the
 * name and link fields, which are the two that Category keeps. The database is opened before the
 * request so the answer can be written into CATEGORIES.
 */
package app.classroomnote.comng;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.category.BookmarkStore;
import app.category.CategoryCallback;
import app.category.CategoryService;
import app.category.OpenMainRunnable;
import app.category.SplashTimer;
import app.category.binding.HeaderLayout;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Syncs the portal's categories into CATEGORIES, then opens MainActivity once both the answer (or
 * the failure) and the splash timer have arrived.
 */
public class SplashActivity extends AppCompatActivity {
    /** The portal's REST API; the start and the tests point it at a local stand-in. */
    public static String apiBase = System.getProperty("api.base", "https://learning-portal.example/wp-json/wp/v2/");

    public HeaderLayout header;
    public BookmarkStore bookmarkStore;
    /**
     * False until the first of the two arrivals. SplashTimer reads and sets it, and the category
     * callback shares it.
     */
    public boolean responded;
    public Handler handler;
    public Runnable pendingRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        header = new HeaderLayout(findViewById(R.id.root), findViewById(R.id.content));

        bookmarkStore = new BookmarkStore(this);
        bookmarkStore.database = bookmarkStore.helper.getWritableDatabase();
        handler = new Handler(Looper.getMainLooper());
        pendingRunnable = new OpenMainRunnable(this);

        // callbackExecutor(handler::post) moves Retrofit's callbacks onto the main looper. That is
        // the same queue the timer runs on, which keeps the responded check and update in
        // sequence.
        new Retrofit.Builder()
                .baseUrl(apiBase)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build()
                .create(CategoryService.class)
                .fetchCategories("name,link")
                .enqueue(new CategoryCallback(this));
        // The splash therefore stays at least 1500 ms, even when the categories answer sooner.
        handler.postDelayed(new SplashTimer(this), 1500L);
    }
}
