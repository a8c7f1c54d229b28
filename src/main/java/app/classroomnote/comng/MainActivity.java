/*
 * Hosts the portal in a DhirView together with a tab bar, a search bar and a bottom-sheet menu of
 * bookmarks and categories read from the BookmarkStore database. onCreate does its work in order:
 * it wires views, clients and listeners, opens the database, builds and fills the menu, subscribes
 * to the push topic, offers the location prompt when permission is missing, and loads the home
 * page last. Every bookmark change goes back through updateMenu, which rebuilds all menu groups
 * from the tables. onActivityResult returns picked files to the page's waiting chooser callback.
 */
package app.classroomnote.comng;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import app.category.AppWebViewClient;
import app.category.BookmarkPageCallback;
import app.category.BookmarkStore;
import app.category.DismissClickListener;
import app.category.LoadUrlCallback;
import app.category.LocationPermissionListener;
import app.category.SearchClickListener;
import app.category.SearchTabCallback;
import app.category.SubscribeListener;
import app.category.ViewRefreshListener;
import app.category.WebViewChromeClient;
import app.category.binding.MainLayout;
import app.category.binding.SearchBarLayout;
import app.category.expandable.ChildClickListener;
import app.category.expandable.ExpandableCategoryMenu;
import app.category.expandable.GroupClickListener;
import app.category.expandable.ItemLongClickListener;
import app.classroomnote.comng.nav.DhirHMenu;
import app.hosts.AllowedHosts;

public class MainActivity extends AppCompatActivity {
    public static final String HOME = "https://learning-portal.example/";
    public static final String TOPIC = "all";

    public int errorCount;
    public RelativeLayout errorView;
    public TextView errorText;
    public BottomSheetBehavior<LinearLayout> sheet;
    public DhirView webView;
    public DhirHMenu.Tab homeTab;
    public DhirHMenu.Tab searchTab;
    public SearchBarLayout searchBar;
    public BookmarkStore bookmarkStore;
    public ExpandableCategoryMenu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only dhirView and container are used from this binding. The other views the activity
        // needs are looked up by id again below.
        MainLayout layout = new MainLayout(findViewById(R.id.coordinator), findViewById(R.id.container_main),
                findViewById(R.id.adView), findViewById(R.id.container_ad_view), findViewById(R.id.toolbar),
                findViewById(R.id.dhirView), findViewById(R.id.dhirHMenu), findViewById(R.id.emptyView),
                findViewById(R.id.emptyListIcon), findViewById(R.id.emptyListImage), findViewById(R.id.list),
                findViewById(R.id.progressBar), findViewById(R.id.swipeRefresh), findViewById(R.id.contentLayout));
        errorView = findViewById(R.id.emptyView);
        errorText = findViewById(R.id.emptyListIcon);
        searchBar = new SearchBarLayout(findViewById(R.id.searchBar), findViewById(R.id.searchInput),
                findViewById(R.id.searchButton));
        searchBar.searchButton.setOnClickListener(new SearchClickListener(this));

        webView = layout.dhirView;
        // The clients read allowedHosts, progressBar and refreshLayout from the view. These slots
        // are therefore filled before the clients are installed and well before the first load.
        webView.pageListener = new PageHandler(this);
        webView.allowedHosts = AllowedHosts.hosts;
        webView.progressBar = findViewById(R.id.progressBar);
        webView.refreshLayout = findViewById(R.id.swipeRefresh);
        webView.refreshLayout.setOnRefreshListener(new ViewRefreshListener(webView));
        webView.setWebViewClient(new AppWebViewClient(webView));
        webView.setWebChromeClient(new WebViewChromeClient(webView));
        webView.grantPermissions = true;

        DhirHMenu tabs = findViewById(R.id.dhirHMenu);
        // Tabs appear left to right in the order they are added. Home loads HOME on every tap, and
        // Search only toggles the bar.
        homeTab = tabs.addTab("Home", new LoadUrlCallback(this, HOME));
        searchTab = tabs.addTab("Search", new SearchTabCallback(this));

        bookmarkStore = new BookmarkStore(this);
        // The database must be open before updateMenu at the end of onCreate queries it.
        // BookmarkPageCallback and onConfirmed also write through it.
        bookmarkStore.database = bookmarkStore.helper.getWritableDatabase();
        sheet = BottomSheetBehavior.from(layout.container);
        menu = new ExpandableCategoryMenu(this, layout.container);
        // The adapter wraps menu.combinedItems, the list the menu tests read back after
        // updateMenu. This is why the list view reflects each rebuild.
        menu.adapter = menu.new CategoryAdapter(menu.combinedItems);
        menu.listView.setAdapter(menu.adapter);
        menu.listView.setOnGroupClickListener(new GroupClickListener(menu));
        menu.listView.setOnChildClickListener(new ChildClickListener(menu));
        menu.listView.setOnItemLongClickListener(new ItemLongClickListener(menu));
        layout.container.addView(menu.listView);
        // The header group is added once, here. In the menu tests it stays first, ahead of the
        // bookmark groups and Categories that updateMenu supplies.
        menu.addGroup("Bookmark this page", R.drawable.ic_bookmark).clickAction = new BookmarkPageCallback(this);
        updateMenu();

        // The subscription completes asynchronously. SubscribeListener logs success or failure
        // when the task finishes.
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC)
                .addOnCompleteListener(new SubscribeListener(this, TOPIC));
        // The dialog only asks. The system permission request follows from
        // LocationPermissionListener when Allow is chosen; in the tests that request carries
        // request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setTitle("Location")
                    .setMessage("Allow the portal to use your location?")
                    .setPositiveButton("Allow", new LocationPermissionListener(this))
                    .setNegativeButton("Not now", new DismissClickListener(this))
                    .show();
        }
        // Loaded last, so every client, listener and field above is in place when the first page
        // callbacks arrive.
        webView.loadUrl(HOME);
    }

    public void updateTitle() {
        setTitle(webView.getTitle());
    }

    /** Header groups, then one group per bookmark, then the categories group. */
    public void updateMenu() {
        ArrayList<ExpandableCategoryMenu.CategoryGroup> groups = new ArrayList<>();
        // Rows come back in ID order. The menu test shows that saving an existing address again
        // moves that bookmark after the others.
        Cursor cursor = bookmarkStore.database.query("BOOKMARKS", new String[]{"URL", "TITLE", "FAVICON"},
                null, null, null, null, "ID");
        while (cursor.moveToNext()) {
            // Column 2 holds the PNG bytes written by BookmarkPageCallback. With bytes, the
            // decoded favicon is used and showIcon is false. Without them, the bookmark drawable
            // is used and showIcon is true.
            byte[] favicon = cursor.getBlob(2);
            ExpandableCategoryMenu.CategoryGroup group = favicon == null
                    ? menu.new CategoryGroup(cursor.getString(1), R.drawable.ic_bookmark)
                    : menu.new CategoryGroup(cursor.getString(1), BitmapFactory.decodeByteArray(favicon, 0, favicon.length));
            group.showIcon = favicon == null;
            // A tap loads the bookmark's URL. The long-press action carries the URL as its target,
            // which onConfirmed later deletes, plus the title.
            group.clickAction = new LoadUrlCallback(this, cursor.getString(0));
            group.itemAction = new BookmarkAction(this, cursor.getString(0), cursor.getString(1));
            groups.add(group);
        }
        // Closed before the variable is reused for the second query, so the first cursor is
        // released.
        cursor.close();

        // The Categories group is added even when the table is empty. It then has no children, and
        // the menu row shows just its title.
        ExpandableCategoryMenu.CategoryGroup categories = menu.new CategoryGroup("Categories", R.drawable.ic_category);
        cursor = bookmarkStore.database.query("CATEGORIES", new String[]{"URL", "TITLE"}, null, null, null, null, "ID");
        while (cursor.moveToNext()) {
            // Each child reuses the group's icon and keeps a reference back to its group.
            ExpandableCategoryMenu.CategoryItem item = menu.new CategoryItem(cursor.getString(1), categories.icon, categories);
            item.action = new LoadUrlCallback(this, cursor.getString(0));
            categories.children.add(item);
        }
        cursor.close();
        groups.add(categories);
        // The whole group list is handed over at once, so removed bookmarks vanish without any
        // per-row bookkeeping.
        menu.updateItems(groups);
    }

    /**
     * Deletes every BOOKMARKS row whose URL equals target, then rebuilds the menu. If target
     * matches no row, nothing is deleted but the menu is still rebuilt.
     */
    public void onConfirmed(String target) {
        bookmarkStore.database.delete("BOOKMARKS", "URL=?", new String[]{target});
        updateMenu();
    }

    /** The image picker (100) and the system chooser (624) hand their Uris, or null, to the page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 100 and 624 are answered, and only while the page has a chooser
        // callback waiting. Everything else stops after the superclass.
        if ((requestCode != 100 && requestCode != 624) || webView.filePathCallback == null) return;
        // A cancelled pick, or a result without data, leaves result null. That null is still
        // delivered, so the page's chooser is ended rather than left waiting.
        Uri[] result = null;
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            // A multi-select result arrives as ClipData with one Uri per item; for example, three
            // picked images give a 3-element array. A single pick comes only through getData.
            if (clip != null) {
                result = new Uri[clip.getItemCount()];
                for (int i = 0; i < result.length; i++) result[i] = clip.getItemAt(i).getUri();
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        webView.filePathCallback.onReceiveValue(result);
        // Cleared after delivery, so a later result cannot answer the same chooser a second time.
        webView.filePathCallback = null;
    }

    /**
     * Implements the empty page-listener interface and only keeps the activity.
     */
    public static class PageHandler implements DhirView.PageListener {
        public final MainActivity activity;

        public PageHandler(MainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Pairs the activity with the address that a confirmation acts on.
     */
    public static class ConfirmAction {
        public final MainActivity activity;
        public final String target;

        public ConfirmAction(MainActivity activity, String target) {
            this.activity = activity;
            this.target = target;
        }
    }

    /**
     * The menu's item action for a bookmark row. target is the bookmark's URL and title is its
     * stored title.
     */
    public static class BookmarkAction extends ConfirmAction implements ExpandableCategoryMenu.ItemAction {
        public final String title;

        public BookmarkAction(MainActivity activity, String target, String title) {
            super(activity, target);
            this.title = title;
        }
    }
}
