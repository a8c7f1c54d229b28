/*
 * Runs the tapped child item's action, finding the item in owner.combinedItems by group and child
 * position. Returning false leaves the click unconsumed for the list.
 */
package app.category.expandable;

import android.view.View;
import android.widget.ExpandableListView;

public class ChildClickListener implements ExpandableListView.OnChildClickListener {

    public final ExpandableCategoryMenu owner;

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                int childPosition, long id) {

        ExpandableCategoryMenu.CategoryItem item = owner.combinedItems.get(groupPosition).children.get(childPosition);
        if (item.action != null) item.action.onClick();
        return false;
    }

    public ChildClickListener(ExpandableCategoryMenu owner) {
        this.owner = owner;
    }
}
