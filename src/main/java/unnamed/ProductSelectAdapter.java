/*
 * Fills the shared select rows with services: the group name as the label, the service name as the
 * value and the formatted price as the description. Selection is looked up by product id in the
 * selected map, so a row stays checked when the list order changes.
 */
package unnamed;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.GroupProduct;
import com.valritor.virgonails.io.model.Product;

import java.util.List;

/**
 * Check-box rows of services: the group, the service's name and its price.
 */
public final class ProductSelectAdapter extends BaseSelectAdapter<Product> {

    public ProductSelectAdapter(Context context, List<Product> items, OnItemClickListener listener, LongSparseArray<Product> selected) {
        super(context, items, listener, selected);
    }

    @Override
    public boolean isItemSelected(int position) {
        // Keyed by the product id, not the position. A product missing from the map counts as
        // unselected.
        return selectedItems.get(getItemId(position)) != null;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_select_normal;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public String getName(Product item) {
        GroupProduct group = item.getToOneGroup().getTarget();
        // A product with no group gets a null label.
        return group != null ? group.getName() : null;
    }

    @Override
    public String getValue(Product item) {
        return item.getName();
    }

    @Override
    public String getDescription(Product item) {
        return AppUtils.formatPrice(item.getPrice());
    }
}
