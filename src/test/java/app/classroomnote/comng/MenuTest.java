/*
 * Robolectric tests of the bottom-sheet menu. Before each test, two categories are inserted into
 * CATEGORIES through a separate BookmarkStore before MainActivity starts, and the activity's first
 * updateMenu shows them. rows() renders each top-level group as its title plus its child count
 * when it has children. bookmark() loads an address and taps flat position 0, the "Bookmark this
 * page" header, to save it. Flat positions count group rows plus the children of expanded groups,
 * which is why the indexes below shift as bookmarks are added or removed.
 */
package app.classroomnote.comng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.category.BookmarkStore;
import app.category.expandable.ExpandableCategoryMenu;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    MainActivity activity;
    ExpandableCategoryMenu menu;

    @Before
    public void launchWithTwoCategories() {
        BookmarkStore store = new BookmarkStore(RuntimeEnvironment.getApplication());
        store.database = store.helper.getWritableDatabase();
        // Insertion order sets the IDs, so Maths becomes child 0 and Art child 1.
        for (String name : new String[]{"Maths", "Art"}) {
            ContentValues values = new ContentValues();
            values.put("URL", "https://learning-portal.example/category/" + name + "/");
            values.put("TITLE", name);
            store.database.insert("CATEGORIES", null, values);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu = activity.menu;
    }

    List<String> rows() {
        List<String> titles = new ArrayList<>();
        for (ExpandableCategoryMenu.CategoryGroup group : menu.combinedItems) {
            // A group without children shows only its title: "Bookmark this page" stays bare,
            // while Categories with two children becomes "Categories 2".
            titles.add(group.title + (group.children.isEmpty() ? "" : " " + group.children.size()));
        }
        return titles;
    }

    void bookmark(String url) {
        activity.webView.loadUrl(url);
        menu.listView.performItemClick(null, 0, 0);
    }

    @Test
    public void categoryChildCollapsesTheSheetAndOpensItsPage() {
        assertEquals(List.of("Bookmark this page", "Categories 2"), rows());
        assertEquals("Art", menu.combinedItems.get(1).children.get(1).title);
        activity.sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // With group 1 expanded, the flat positions are 0 header, 1 Categories, 2 Maths and 3 Art,
        // so position 3 opens Art.
        menu.listView.expandGroup(1);
        menu.listView.performItemClick(null, 3, 0);
        // The click's effects get a second of main-looper time before the sheet state and the
        // loaded URL are checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.sheet.getState());
        assertEquals("https://learning-portal.example/category/Art/", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void bookmarkedPagesComeBetweenHeaderAndCategories() {
        // A 16x16 favicon is stored as PNG and decoded back. The row's icon is 16 wide and
        // showIcon is false.
        shadowOf(activity.webView).setFavicon(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        bookmark("https://learning-portal.example/a/");
        bookmark("https://learning-portal.example/b/");
        // The rows show the bookmarked addresses as their titles. The header stays first and
        // Categories last, with the bookmarks in between in save order.
        assertEquals(List.of("Bookmark this page", "https://learning-portal.example/a/",
                "https://learning-portal.example/b/", "Categories 2"), rows());
        assertEquals(16, menu.combinedItems.get(1).icon.getWidth());
        assertFalse(menu.combinedItems.get(1).showIcon);

        // Saving a again with a new title and no favicon puts it after b. So a later save of the
        // same address moves it to the end.
        activity.bookmarkStore.saveBookmark("https://learning-portal.example/a/", "Renamed", null);
        activity.updateMenu();
        assertEquals(List.of("Bookmark this page", "https://learning-portal.example/b/", "Renamed", "Categories 2"), rows());

        // Flat position 1 is now b's row, and tapping a bookmark group loads its URL.
        menu.listView.performItemClick(null, 1, 0);
        assertEquals("https://learning-portal.example/b/", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void longPressAsksBeforeRemovingABookmark() {
        bookmark("https://learning-portal.example/a/");
        // A long press on flat position 1, the bookmark, is consumed and opens a prompt that names
        // the bookmark's address.
        assertTrue(menu.listView.getOnItemLongClickListener().onItemLongClick(menu.listView, null, 1, 1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to remove https://learning-portal.example/a/ from bookmark?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button keeps the bookmark, so there are still three groups: header,
        // bookmark and Categories.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, menu.combinedItems.size());

        // The positive button removes the row from both the menu and the table.
        menu.listView.getOnItemLongClickListener().onItemLongClick(menu.listView, null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Bookmark this page", "Categories 2"), rows());
        assertNull(activity.bookmarkStore.findTitle("https://learning-portal.example/a/"));

        AlertDialog last = (AlertDialog) ShadowDialog.getLatestDialog();
        // A long press on the header opens no dialog: the latest dialog is still the one from
        // before.
        menu.listView.getOnItemLongClickListener().onItemLongClick(menu.listView, null, 0, 0);
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void overscrollOnAnEmptyListHandsScrollingBack() throws Exception {
        // Empties the list directly until no child views remain. It then calls the protected
        // onOverScrolled by reflection; the test only requires that this call does not throw.
        menu.combinedItems.clear();
        menu.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, menu.listView.getChildCount());
        Method overScrolled = View.class.getDeclaredMethod("onOverScrolled", int.class, int.class, boolean.class, boolean.class);
        overScrolled.setAccessible(true);
        overScrolled.invoke(menu.listView, 0, 0, false, true);
    }

    @Test
    public void drawingRulesOfTheMenu() {
        ExpandableCategoryMenu.ColorHelper colors = menu.new ColorHelper();
        // In the first case each channel of 100,50,200 is scaled by 1.2, giving 120,60,240.
        assertEquals(Color.rgb(120, 60, 240), colors.adjust(Color.rgb(100, 50, 200), .2));
        // In the second case the red channel is already 250, and the colour comes back scaled by
        // 0.8 instead: 200,80,40.
        assertEquals(Color.rgb(200, 80, 40), colors.adjust(Color.rgb(250, 100, 50), .2));

        ExpandableCategoryMenu.CategoryGroup group = menu.combinedItems.get(0);
        Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        // A BitmapDrawable hands back its own bitmap. A ColorDrawable, which has no intrinsic
        // size, becomes a bitmap 1 pixel wide.
        assertSame(bitmap, group.toBitmap(new BitmapDrawable(activity.getResources(), bitmap)));
        assertEquals(1, group.toBitmap(new ColorDrawable(Color.RED)).getWidth());

        // The header group has no arrow view. Categories, which has children, gets one tagged
        // "arrow".
        assertNull(menu.adapter.getGroupView(0, false, null, menu.listView).findViewWithTag("arrow"));
        assertNotNull(menu.adapter.getGroupView(1, false, null, menu.listView).findViewWithTag("arrow"));

        ExpandableCategoryMenu.ArrowDrawable arrow = new ExpandableCategoryMenu.ArrowDrawable(Color.BLACK);
        arrow.setBounds(0, 0, 100, 50);
        arrow.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        RectF drawn = new RectF();
        arrow.path.computeBounds(drawn, true);
        // The arrow path is centred horizontally in a 100-wide box: its gaps to the midline 50 are
        // equal within 0.01.
        assertEquals(50 - drawn.left, drawn.right - 50, 0.01);
    }
}
