package app.category;

import app.category.expandable.ExpandableCategoryMenu;
import app.classroomnote.comng.MainActivity;

public class LoadUrlCallback implements ExpandableCategoryMenu.ClickAction {
    public final MainActivity activity;
    public final String url;

    @Override
    public void onClick() {
        activity.sheet.J(4);
        activity.webView.loadUrl(url);
    }

    public LoadUrlCallback(MainActivity activity,String url){
        this.activity = activity;
        this.url = url;

    }

}
