/*
 * Adapts a list into rows that can carry a check box showing each item's selection.
 * onCreateViewHolder picks one of three row kinds by view type, and onBindViewHolder passes
 * through bindHolder, which fills the text of every non-footer row and, for check-box rows, sets
 * the box from the subclass's isItemSelected. Subclasses supply the selection test, the check-box
 * row layout and the item ids, while setSelectedItems swaps the selection and redraws.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import com.valritor.virgonails.R;
import com.valritor.virgonails.ui.adapter.BaseNormalAdapter;

import java.util.List;

public abstract class BaseSelectAdapter<T> extends BaseNormalAdapter<T> {

    /**
     * Current selection keyed by long; setSelectedItems replaces the whole array and redraws every
     * row.
     */
    public LongSparseArray<T> selectedItems;

    @LayoutRes public final int layoutResId;

    public BaseSelectAdapter(Context context, List<? extends T> items, OnItemClickListener listener, LongSparseArray<T> selectedItems) {
        super(context, (List<T>) items, listener);
        this.selectedItems = selectedItems;
        layoutResId = R.layout.item_select_normal;
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // View type 0 uses the subclass's layout and gets a check box; 1 is the loading footer;
        // any other value falls back to a plain row with no check box.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(getItemLayoutResId(), parent, false);
            holder = new CheckBoxViewHolder(view, listener);
        } else if(viewType == 1) {
            holder = new BaseNormalAdapter.SimpleViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false));
        } else {
            holder = new BaseViewHolder(inflater.inflate(R.layout.item_normal, parent, false), listener);
        }
        return holder;
    }

    public void bindHolder(BaseViewHolder baseHolder, int position) {
        // Footer holders have no text views, so only other holders are filled from
        // items.get(position); a position past the end of items throws here.
        if (!(baseHolder instanceof BaseNormalAdapter.SimpleViewHolder)) {
            T item = items.get(position);
            baseHolder.name.setText(getValue(item));
            baseHolder.value.setText(getDescription(item));
            String decs = getName(item);
            // An empty or null string hides the view with GONE so it takes no space; the VISIBLE
            // branch is needed because a recycled holder may still be hidden.
            if (TextUtils.isEmpty(decs)) {
                baseHolder.decs.setVisibility(View.GONE);
            } else {
                baseHolder.decs.setText(decs);
                baseHolder.decs.setVisibility(View.VISIBLE);
            }
        }

        if(baseHolder instanceof CheckBoxViewHolder){
            CheckBoxViewHolder holder = (CheckBoxViewHolder) baseHolder;
            // The old listener is removed before setChecked, since a recycled holder would
            // otherwise report this programmatic change as a user toggle.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(isItemSelected(position));
            holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, baseHolder));
        }
    }

    public abstract boolean isItemSelected(int position);

    @LayoutRes
    public abstract int getItemLayoutResId();

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Every row is redrawn because any box may change; the given array is stored as is, not
     * copied.
     */
    public final void setSelectedItems(@NonNull LongSparseArray<T> selection) {
        selectedItems = selection;
        notifyDataSetChanged();
    }

    /**
     * Redeclared abstract so each subclass must supply an id for every position.
     */
    @Override
    public abstract long getItemId(int position);

    public static final class CheckBoxViewHolder extends BaseViewHolder{

        public CheckBox checkBox;

        public CheckBoxViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            // The inflated row must contain R.id.cb_select; otherwise checkBox is null and the
            // next line throws.
            checkBox = itemView.findViewById(R.id.cb_select);

            Context context = checkBox.getContext();
            Drawable nonSelectBackground = AppUtils.getDrawable(context, R.drawable.ic_check_24px_disable);
            Drawable selectBackground = AppUtils.getDrawable(context, R.drawable.ic_check_24px_green);
            // Button icon follows the checked state, fading out on change
            StateListDrawable selector = new StateListDrawable();
            selector.setExitFadeDuration(400);
            selector.addState(new int[]{android.R.attr.state_checked}, selectBackground);
            // The negated attribute matches the unchecked state, so checked and unchecked each get
            // their own icon.
            selector.addState(new int[]{-android.R.attr.state_checked}, nonSelectBackground);
            checkBox.setButtonDrawable(selector);
        }
    }

}
