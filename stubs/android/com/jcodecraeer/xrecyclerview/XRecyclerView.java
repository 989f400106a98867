// Stand-in for XRecyclerView (not served by the registry): only the members the app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView whose adapter is wrapped with one empty header row at position 0 and, while
 * load-more is enabled, a progress footer row after the data rows.
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;

    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean loadingData;
    private WrapAdapter wrapAdapter;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Pull-to-refresh is not offered here: every caller turns it off. */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        // The whole list is refreshed because the inner adapter may hold rows it has not announced.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void loadMoreComplete() {
        // Only clears the busy flag, so the spinner row stays while load-more is enabled, whereas
        // the library also sets its footer to the complete state, which hides it.
        loadingData = false;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (loadingListener == null || !loadingMoreEnabled || loadingData || wrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only linear layouts, grids included because they extend LinearLayoutManager, can ask for
        // more here, while the library also finds the last visible row of a
        // StaggeredGridLayoutManager.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int footerPosition = wrapAdapter.getItemCount() - 1;
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // A list that fits on screen without scrolling never asks for more by itself.
        if (lastVisible < footerPosition || layoutManager.getItemCount() <= layoutManager.getChildCount()) {
            return;
        }
        loadingData = true;
        final LoadingListener listener = loadingListener;
        if (isComputingLayout()) {
            post(listener::onLoadMore);
        } else {
            listener.onLoadMore();
        }
    }

    public interface LoadingListener {
        /**
         * This stub never calls onRefresh, since it has no pull-to-refresh, while the library
         * calls it when the user pulls the list down.
         */
        void onRefresh();

        void onLoadMore();
    }

    private static final class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + 1 + i, toPosition + 1 + i);
                }
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private boolean isDataRow(int position) {
            return position >= 1 && position <= inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return 1 + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (isDataRow(position)) {
                return inner.getItemViewType(position - 1);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            return isDataRow(position) ? inner.getItemId(position - 1) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (viewType == TYPE_HEADER) {
                View header = new View(context);
                // The header row is an empty view of zero height, where the library puts its
                // pull-to-refresh header.
                header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new FixedHolder(header);
            }
            if (viewType == TYPE_FOOTER) {
                ProgressBar footer = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
                footer.setIndeterminate(true);
                footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FixedHolder(footer);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isDataRow(position)) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isDataRow(position)) {
                inner.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
