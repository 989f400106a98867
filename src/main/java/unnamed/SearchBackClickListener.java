package unnamed;

import android.view.View;

import com.valritor.virgonails.ui.SelectItemsActivity;

/**
 * The search dialog's back arrow closes the dialog and shows the full list.
 */
public final class SearchBackClickListener implements View.OnClickListener {
    private final SelectItemsActivity<?> activity;

    public SearchBackClickListener(SelectItemsActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchDialog.dismiss();
    }
}
