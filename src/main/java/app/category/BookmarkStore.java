/*
 * Saves and looks up bookmarks in the BOOKMARKS table, keyed by URL. The constructor only builds
 * the helper at schema version 2, so the database field must hold an open database before either
 * method runs.
 */
package app.category;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BookmarkStore {

    public BookmarkDbHelper helper;
    public final Context context;
    public SQLiteDatabase database;

    public void saveBookmark(String url,String title,byte[] favicon) {
        String existingTitle = findTitle(url);
        // Any earlier row for the same URL is removed first, so saving a page again replaces its
        // title and favicon and does not add a second row.
        if (existingTitle != null)
            database.delete("BOOKMARKS", "URL=?", new String[]{url});

        ContentValues values = new ContentValues();
        values.put("URL",url);
        values.put("TITLE",title);
        values.put("FAVICON",favicon);
        database.insert("BOOKMARKS",null,values);
    }

    public BookmarkStore(Context context){
        this.context=context;
        helper  = new BookmarkDbHelper(context,"database.db",null,2);
    }

    public String findTitle(String url) {

        Cursor cursor = database.query("BOOKMARKS", null, " URL=?",
                new String[]{url}, null, null, null);

        if (cursor.getCount() < 1) {
            cursor.close();
            return null;
        }

        cursor.moveToFirst();

        String title = cursor.getString(
                cursor.getColumnIndex("TITLE"));
        cursor.close();
        return title;

    }
}
