package app.category.expandable;

import android.view.View;
import android.widget.ExpandableListView;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener{

    public final ExpandableCategoryMenu owner;

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // groupPosition indexes combinedItems. Returning false leaves the list's own expand and collapse
        // handling in place after the action runs.
        if(owner.combinedItems.get(groupPosition).clickAction != null) owner.combinedItems.get(groupPosition).clickAction.onClick();
        return false;
    }

    public GroupClickListener(ExpandableCategoryMenu owner) {
        this.owner = owner;
    }
}
