package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valritor.virgonails.ui.SelectItemsActivity;

/**
 * Each change of the search text lists the items that match it; the clear icon shows only while
 * there is text.
 */
public final class SearchTextWatcher implements TextWatcher {
    private final SelectItemsActivity<?> activity;

    public SearchTextWatcher(SelectItemsActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        search(activity, editable.toString().trim());
    }

    private static <T> void search(SelectItemsActivity<T> activity, String key) {
        activity.searchResults = activity.searchItems(key);
        activity.searchAdapter.setItems(activity.searchResults);
        activity.searchClear.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
