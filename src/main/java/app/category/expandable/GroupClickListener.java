package app.category.expandable;

import android.view.View;
import android.widget.ExpandableListView;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener{

    public final ExpandableCategoryMenu owner;

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // i indexes combinedItems. Returning false leaves the list's own expand and collapse
        // handling in place after the action runs.
        if(owner.combinedItems.get(i).clickAction != null) owner.combinedItems.get(i).clickAction.onClick();
        return false;
    }

    public GroupClickListener(ExpandableCategoryMenu owner) {
        this.owner = owner;
    }
}
