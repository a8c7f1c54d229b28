/*
 * Holds views of the main screen layout. The constructor accepts the full set of views but keeps
 * only three: the coordinator root, the DhirView and the content layout. Other arguments, such as
 * the ad view, the list and the swipe refresh layout, are not stored, so they can't be reached
 * through this object.
 */
package app.category.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.classroomnote.comng.DhirView;
import app.classroomnote.comng.nav.DhirHMenu;

import com.google.android.gms.ads.AdView;

public final class MainLayout {

    public final CoordinatorLayout coordinator;

    public final DhirView dhirView;

    public final LinearLayout container;

    public MainLayout(CoordinatorLayout coordinator, CoordinatorLayout container_main,
                      AdView adView, LinearLayout container_ad_view, LinearLayoutCompat toolbar,
                      DhirView dhirView, DhirHMenu dhirHMenu, RelativeLayout emptyView, TextView emptyListIcon,
                      ImageView emptyListImage, ListView list, ProgressBar progressBar, SwipeRefreshLayout swipeRefresh,
                      LinearLayout contentLayout) {
        this.coordinator = coordinator;

        this.dhirView = dhirView;
        // The field named container takes the contentLayout argument, not container_main.
        this.container = contentLayout;
    }
}
