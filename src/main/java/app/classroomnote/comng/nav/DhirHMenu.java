/*
 * A horizontal tab bar. addTab creates a text tab, gives it an equal share of the width and runs
 * its ClickAction on each tap. Tapping never changes a tab's own state. setActive only sets
 * selection and colours and is called from outside; in the tests the current page address decides
 * which tab is selected.
 */
package app.classroomnote.comng.nav;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.category.expandable.ExpandableCategoryMenu;

/**
 * The tab bar: tabs side by side, each running its action when tapped. The active tab is drawn
 * white on blue, the others dark grey on white.
 */
public class DhirHMenu extends LinearLayout {

    public DhirHMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab addTab(String title, ExpandableCategoryMenu.ClickAction action) {
        Tab tab = new Tab(getContext(), title, action);
        // A width of 0 with weight 1 splits the bar evenly: two tabs get half each, three get a
        // third each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return tab;
    }

    public static class Tab extends TextView implements View.OnClickListener {
        public final ExpandableCategoryMenu.ClickAction action;

        public Tab(Context context, String title, ExpandableCategoryMenu.ClickAction action) {
            super(context);
            this.action = action;
            setText(title);
            setGravity(Gravity.CENTER);
            setOnClickListener(this);
            // Starts inactive so the colours are set before any selection update.
            setActive(false);
        }

        public void setActive(boolean active) {
            // The selected flag is what isSelected reports; the colours below only mirror it.
            setSelected(active);
            setTextColor(active ? Color.WHITE : Color.parseColor("#424242"));
            setBackgroundColor(active ? Color.parseColor("#1565C0") : Color.WHITE);
        }

        @Override
        public void onClick(View view) {
            action.onClick();
        }
    }
}
