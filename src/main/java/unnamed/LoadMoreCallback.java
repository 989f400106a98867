/*
 * Selectable data source that also reports whether more data remains to load.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface LoadMoreCallback<VH extends RecyclerView.ViewHolder> extends Selectable{
    boolean hasMoreData();
}
