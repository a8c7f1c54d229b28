/*
 * Turns the words typed in the search bar into a portal search address and loads it in the web
 * view.
 */
package app.category;

import android.net.Uri;
import android.view.View;

import app.classroomnote.comng.MainActivity;

public class SearchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String words = activity.searchBar.searchInput.getText().toString();
        // Uri.encode escapes spaces and reserved characters, so "two words" becomes two%20words in
        // the query.
        activity.webView.loadUrl("https://learning-portal.example/?s=" + Uri.encode(words));
    }
}
