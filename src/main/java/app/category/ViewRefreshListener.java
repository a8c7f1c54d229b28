package app.category;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.classroomnote.comng.DhirView;

public class ViewRefreshListener implements SwipeRefreshLayout.h_2 {
    public final DhirView view;
    public ViewRefreshListener(DhirView view){
        this.view = view;

    }
}
