/*
 * Holds two views of a header layout: the coordinator root and the linear layout that holds its
 * content.
 */
package app.category.binding;

import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class HeaderLayout {

    public final CoordinatorLayout root;

    public final LinearLayout content;

    public HeaderLayout(CoordinatorLayout root, LinearLayout content) {
        this.root = root;
        this.content = content;
    }

}
