/*
 * Runs when a category menu entry is picked: it collapses the activity's bottom sheet, then loads
 * the entry's stored URL into the activity's WebView.
 */
package app.category;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.category.expandable.ExpandableCategoryMenu;
import app.classroomnote.comng.MainActivity;

public class LoadUrlCallback implements ExpandableCategoryMenu.ClickAction {
    public final MainActivity activity;
    public final String url;

    @Override
    public void onClick() {
        activity.sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.webView.loadUrl(url);
    }

    public LoadUrlCallback(MainActivity activity,String url){
        this.activity = activity;
        this.url = url;

    }

}
