/*
 * Creates the SQLite schema: a bookmarks table of URL, title and favicon bytes, a key-value
 * settings table, and a categories table of URL and title, each keyed by an autoincrement ID.
 */
package app.category;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BookmarkDbHelper extends SQLiteOpenHelper {
    public BookmarkDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // BookmarkStore queries these columns by name, such as URL and TITLE, so renaming one here
        // breaks its lookups.
        database.execSQL("create table BOOKMARKS( "
                + "ID integer primary key autoincrement,"
                + "URL  text,"
                + "TITLE text,"
                + "FAVICON blob); ");
        database.execSQL("create table SETTINGS( "
                + "ID integer primary key autoincrement,"
                + "KEY  text,"
                + "VALUE text); ");
        database.execSQL("create table CATEGORIES( "
                + "ID integer primary key autoincrement,"
                + "URL  text,"
                + "TITLE text); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {
        Log.w("TaskDBAdapter", "Upgrading from version " +
                oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Any version change drops all three tables and recreates them empty, so stored bookmarks,
        // settings and categories are lost on upgrade.
        database.execSQL("DROP TABLE IF EXISTS BOOKMARKS");
        database.execSQL("DROP TABLE IF EXISTS SETTINGS");
        database.execSQL("DROP TABLE IF EXISTS CATEGORIES");
        onCreate(database);
    }
}
