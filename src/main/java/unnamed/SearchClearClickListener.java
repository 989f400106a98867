/*
 * Clearing the text makes the search text watcher run the search again with an empty key, which
 * also hides this icon.
 */
package unnamed;

import android.view.View;

import com.valritor.virgonails.ui.SelectItemsActivity;

/**
 * The search dialog's clear icon empties the search text.
 */
public final class SearchClearClickListener implements View.OnClickListener {
    private final SelectItemsActivity<?> activity;

    public SearchClearClickListener(SelectItemsActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEditText.setText("");
    }
}
