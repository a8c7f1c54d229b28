/*
 * Asks for confirmation before removing a bookmark when a group row that has an itemAction is
 * long-pressed. The list's flat position is converted to a packed expandable position, which tells
 * group rows from child rows and gives the group index into combinedItems. The Yes and No buttons
 * get listeners built around the same bookmark action.
 */
package app.category.expandable;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;

import app.classroomnote.comng.MainActivity;

import app.category.ActionClickListener;
import app.category.EmptyClickListener;

public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final ExpandableCategoryMenu owner;

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Flat positions count every visible row, including the children of expanded groups, so
        // they can't index combinedItems directly.
        long packedPos = owner.listView.getExpandableListPosition(position);


        int itemType = ExpandableListView.getPackedPositionType(packedPos);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);

        if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            if (owner.combinedItems.get(groupPosition).itemAction != null) {
                // itemAction must be a BookmarkAction here; the dialog is shown in its activity.
                MainActivity.BookmarkAction action =
                        (MainActivity.BookmarkAction) owner.combinedItems.get(groupPosition).itemAction;
                // Ask before removing the long-pressed bookmark
                AlertDialog.Builder builder = new AlertDialog.Builder(action.activity);
                builder.setTitle("Remove bookmark?");
                builder.setMessage("Do you want to remove " + action.title + " from bookmark?");
                builder.setPositiveButton("Yes", new ActionClickListener(action));
                builder.setNegativeButton("No", new EmptyClickListener(action));
                builder.show();
                // The long press is consumed, so no group click follows it
                return true;
            }
        }


        // Child rows and groups without an itemAction fall through unconsumed.
        return false;
    }

    public ItemLongClickListener(ExpandableCategoryMenu owner) {
        this.owner = owner;
    }
}
