/*
 * Groups the views of a search bar: its container, the auto-complete text input and the search
 * button, held as final fields set once by the constructor.
 */
package app.category.binding;

import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public final class SearchBarLayout {

    public final LinearLayout container;

    public final AutoCompleteTextView searchInput;

    public final ImageButton searchButton;

    public SearchBarLayout(LinearLayout container, AutoCompleteTextView searchInput,
                           ImageButton searchButton) {
        this.container = container;
        this.searchInput = searchInput;
        this.searchButton = searchButton;
    }
}
