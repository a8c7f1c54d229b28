/*
 * Reloads the given WebView when the user pulls to refresh; AppWebViewClient stops the spinner
 * once the page finishes.
 */
package app.category;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.classroomnote.comng.DhirView;

public class ViewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DhirView view;
    public ViewRefreshListener(DhirView view){
        this.view = view;

    }

    @Override
    public void onRefresh() {
        view.reload();
    }
}
