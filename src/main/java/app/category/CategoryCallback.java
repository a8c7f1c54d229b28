package app.category;

import android.content.ContentValues;
import android.util.Log;

import app.classroomnote.comng.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Retrofit callback for the category list. Success and failure both end in the same flag check on
 * the activity, so a network error does not hold back pendingRunnable.
 */
public class CategoryCallback implements Callback<List<Category>> {

    public final SplashActivity activity;

    public CategoryCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
        Log.d("logevent", "onResponse: response ok: " + response.toString());
        // Every CATEGORIES row is deleted before the response rows go in, so the table holds only
        // the latest result, not a merge with earlier runs. An error status has no body: the table
        // is then left as it was, as on a failure.
        if (response.body() != null) {
            activity.bookmarkStore.database.delete("CATEGORIES", null, null);
            for (Category category : response.body()) {
                Log.d("logevent", "onResponse: cat name:" + category.name);
                ContentValues values = new ContentValues();
                values.put("URL", category.link);
                values.put("TITLE", category.name);
                activity.bookmarkStore.database.insert("CATEGORIES", null, values);
            }
        }

        // If responded is already set, this is the later arrival and pendingRunnable is posted
        // after 10 ms. Otherwise only the flag is set, and the runnable waits for the next
        // arrival.
        if (activity.responded) {
            activity.handler.postDelayed(activity.pendingRunnable, 10L);
        } else {
            activity.responded = true;
        }
    }

    @Override
    public void onFailure(Call<List<Category>> call, Throwable t) {
        // The table is left as it was, and the flag check below still runs.
        Log.d("logevent", "onFailure: " + t.getMessage());
        if (activity.responded) {
            activity.handler.postDelayed(activity.pendingRunnable, 10L);
        } else {
            activity.responded = true;
        }
    }
}
