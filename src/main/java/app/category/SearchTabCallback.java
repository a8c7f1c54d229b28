/*
 * Toggles the search bar on each tap of the Search tab. A visible bar becomes GONE, so it takes no
 * layout space, and any other state becomes VISIBLE.
 */
package app.category;

import android.view.View;

import app.category.expandable.ExpandableCategoryMenu;
import app.classroomnote.comng.MainActivity;

public class SearchTabCallback implements ExpandableCategoryMenu.ClickAction {
    public final MainActivity activity;

    public SearchTabCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        View bar = activity.searchBar.container;
        bar.setVisibility(bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
