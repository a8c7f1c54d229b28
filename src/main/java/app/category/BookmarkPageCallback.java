/*
 * Saves the page the web view is showing as a bookmark, then rebuilds the activity's menu so the
 * new row appears at once. MainActivity attaches it to the "Bookmark this page" header group.
 */
package app.category;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import app.category.expandable.ExpandableCategoryMenu;
import app.classroomnote.comng.MainActivity;

/**
 * Saves the current page (address, title, favicon as PNG) as a bookmark and refreshes the menu.
 */
public class BookmarkPageCallback implements ExpandableCategoryMenu.ClickAction {
    public final MainActivity activity;

    public BookmarkPageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Bitmap favicon = activity.webView.getFavicon();
        // png stays null when the page has no favicon. updateMenu then shows the bookmark drawable
        // for that row instead of a decoded image.
        byte[] png = null;
        if (favicon != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            favicon.compress(Bitmap.CompressFormat.PNG, 100, out);
            png = out.toByteArray();
        }
        // The save has to come before updateMenu, because updateMenu reads the BOOKMARKS table
        // again rather than adding a row itself.
        activity.bookmarkStore.saveBookmark(activity.webView.getUrl(), activity.webView.getTitle(), png);
        activity.updateMenu();
    }
}
