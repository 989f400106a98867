/*
 * Base for list items whose view holder wraps a view inflated from the progress_item layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressItemAdapter<VH extends RecyclerView.ViewHolder> extends AbstractItemBase<VH> implements ItemContract<VH> {
    @Override
    public final VH createViewHolder(ViewGroup viewGroup) {
        RuntimeChecks.checkParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        RuntimeChecks.checkExpression(context, "parent.context");
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the view itself; the parent only
        // supplies layout parameters.
        View view = inflater.inflate(Layouts.progress_item, viewGroup, false);
        RuntimeChecks.checkExpression(view, "LayoutInflater.from(ctx)\u2026layoutRes, parent, false)");
        // The cast to VH is unchecked, so subclasses must use a VH that ProgressItem.Holder fits.
        return (VH) new ProgressItem.Holder(view);
    }
}
