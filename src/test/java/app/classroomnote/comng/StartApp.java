/*
 * Runs the app's start in sequence and prints the resulting screen state instead of asserting it.
 * The splash step is SplashActivityTest.runSplash(); its started intent then launches
 * MainActivity, and the test plays the WebView callbacks before reading title, URL, tab states,
 * error view and the category menu.
 */
package app.classroomnote.comng;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.category.expandable.ExpandableCategoryMenu;
import app.classroomnote.comng.nav.DhirHMenu;

/**
 * The app's start in its host, Robolectric (run by ./start, not by the test suite): the splash
 * syncs from the API address in -Dapi.base, opens MainActivity, and what the main screen shows is
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // If the splash started nothing, next is null and the next line throws.
        Intent next = SplashActivityTest.runSplash();
        System.out.println("splash opened: " + next.getComponent().getClassName());
        // Passing the splash's intent gives MainActivity the same extras it would get in a real
        // start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the page engine's part: the home page has finished loading
        shadowOf(main.webView).getWebChromeClient().onProgressChanged(main.webView, 100);
        // The URL and title handed to the callbacks are whatever the shadow WebView reports, not
        // values from a loaded page.
        shadowOf(main.webView).getWebViewClient().onPageFinished(main.webView, main.webView.getUrl());
        shadowOf(main.webView).getWebChromeClient().onReceivedTitle(main.webView, main.webView.getTitle());

        System.out.println("main screen: " + main.getTitle());
        System.out.println("  page: " + main.webView.getUrl());
        for (DhirHMenu.Tab tab : new DhirHMenu.Tab[]{main.homeTab, main.searchTab}) {
            System.out.println("  tab " + tab.getText() + ": " + (tab.isSelected() ? "active" : "inactive"));
        }
        System.out.println("  error view: " + (main.errorView.isShown() ? "shown" : "hidden"));
        System.out.println("  menu:");
        // The menu is two levels deep: each group from combinedItems prints its title, then its
        // children's titles indented beneath it.
        for (ExpandableCategoryMenu.CategoryGroup group : main.menu.combinedItems) {
            System.out.println("    " + group.title);
            for (ExpandableCategoryMenu.CategoryItem item : group.children) {
                System.out.println("      - " + item.title);
            }
        }
    }
}
