/*
 * Shows the customer's notifications as a paged list fed by the API. onCreateView wires the list
 * and starts the first page. loadNotifications appends page after page to the shared notifications
 * list, and the loading flag keeps just one request running. onRefresh resets the page, the list
 * and the pending call, then starts over. A tap marks the row read and opens the notification's
 * intent when it has one, and onDestroy cancels the pending call.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.Notification;
import com.valritor.virgonails.ui.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The notifications page: the customer's notifications, a page at a time, unread ones
 * highlighted. A tap opens the screen the notification is about.
 */
public class NotificationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    /**
     * The adapter reads this list directly. It grows by whole pages and is cleared only by
     * onRefresh.
     */
    public final List<Notification> notifications = new ArrayList<>();
    /**
     * The next page to request, starting at 1. It moves on only after a non-empty page arrives, so
     * a failed request asks for the same page again.
     */
    public int page = 1;
    /**
     * The last request sent, kept so that onRefresh and onDestroy can cancel it.
     */
    public Call<List<Notification>> notificationsCall;
    public SwipeRefreshLayout mSrl;
    public XRecyclerView mRvItem;
    public final NotificationAdapter adapter = new NotificationAdapter();

    public NotificationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        mSrl = view.findViewById(R.id.srl);
        mRvItem = view.findViewById(R.id.rv_item);
        // Scrolling to the list's end fetches the next page. The list's own onRefresh is empty
        // because its pull is turned off just below.
        mRvItem.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadNotifications();
            }
        });
        // The surrounding SwipeRefreshLayout drives refresh, so the list's own pull is off.
        mRvItem.setPullRefreshEnabled(false);
        mRvItem.setLayoutManager(new LinearLayoutManager(context));
        mRvItem.addItemDecoration(new DividerItemDecoration(context));
        mRvItem.setAdapter(adapter);
        mSrl.setOnRefreshListener(this);
        // Shows the spinner for the first load, and that load's onFinish turns it off.
        mSrl.setRefreshing(true);
        loadNotifications();
        return view;
    }

    @Override
    public void onRefresh() {
        page = 1;
        notifications.clear();
        adapter.notifyDataSetChanged();
        // Turned back on because an earlier empty page may have switched loading more off.
        mRvItem.setLoadingMoreEnabled(true);
        // A request still running (a load-more) is dropped, so the fetch starts again from page 1.
        if (notificationsCall != null) notificationsCall.cancel();
        // Reset by hand so the guard in loadNotifications lets this fresh request through even
        // though the cancelled one never reached onFinish.
        loading = false;
        loadNotifications();
    }

    /** Loads the next page; an empty page ends loading more. One request runs at a time. */
    public void loadNotifications() {
        // A call made while a request is running is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        notificationsCall = api.getNotifications(page);
        notificationsCall.enqueue(new ApiCallback<List<Notification>>(context, retrofit) {
            @Override
            public void onSuccess(List<Notification> body, Response<List<Notification>> response) {
                // An empty or missing page marks the end: loading more stops and page stays put.
                // For example, if pages 1 and 2 return rows and page 3 returns none, page remains
                // 3.
                if (body == null || body.isEmpty()) {
                    mRvItem.setLoadingMoreEnabled(false);
                    return;
                }
                notifications.addAll(body);
                adapter.notifyDataSetChanged();
                page++;
            }

            @Override
            public void onFinish() {
                // Clears both spinners and the flag so that the next scroll or refresh can load
                // again.
                mSrl.setRefreshing(false);
                loading = false;
                mRvItem.loadMoreComplete();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The list's header row comes first, so position 1 is notifications.get(0).
        Notification notification = notifications.get(position - 1);
        notification.setRead(true);
        // Rebinding the row switches it to the read background.
        adapter.notifyItemChanged(position);
        // A notification with no screen to open gives null, and then the tap only marks it read.
        Intent intent = notification.getIntent(context);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending page request as the fragment goes away.
        if (notificationsCall != null) {
            notificationsCall.cancel();
        }
    }

    /**
     * Binds rows straight from the fragment's notifications list, so every change to that list
     * needs a notify call on this adapter.
     */
    public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            // The position is read at click time rather than bind time. NO_POSITION, for a row
            // that is leaving or not yet laid out, ignores the tap.
            view.setOnClickListener(v -> {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClick(v, holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Notification notification = notifications.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(AppUtils.toStyledText(notification.getMessage()));
            ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(DateFormatter.format(notification.getCreatedAt()));
            View layout = holder.itemView.findViewById(R.id.mLayout);
            // Read rows get the theme's selectableItemBackground, and unread rows get the
            // highlight drawable. Both branches set a background because recycled views keep the
            // old one.
            if (notification.getRead()) {
                TypedValue value = new TypedValue();
                layout.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
                layout.setBackgroundResource(value.resourceId);
            } else {
                layout.setBackground(ContextCompat.getDrawable(layout.getContext(), R.drawable.bg_notification_not_read));
            }
        }

        @Override
        public int getItemCount() {
            return notifications.size();
        }
    }
}
