/*
 * Shows the user's purchases as a paged list, filtered by a time-filter spinner or a custom date
 * range. Picking a spinner entry, setting a date range, a swipe-down or a matching broadcast goes
 * through onRefresh. onRefresh empties the shared list, resets page to 1 and calls loadPurchases.
 * Reaching the end of the list calls loadPurchases directly with the current page. The `loading`
 * flag lets only one request run at a time. The `purchases` list is the one the adapter shows, so
 * responses are appended in place. The dialog-cancel path needs previousFilter to be saved before
 * selectedFilter changes.
 */
package com.valritor.virgonails.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.AppResponse;
import com.valritor.virgonails.io.model.Purchase;
import com.valritor.virgonails.ui.PurchaseDetailActivity;
import com.valritor.virgonails.ui.adapter.PurchaseAdapter;
import com.valritor.virgonails.ui.widget.DividerItemDecoration;
import com.valritor.virgonails.ui.widget.SpinnerLastSelected;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiCallback;
import unnamed.BaseFragment;
import unnamed.DateFormatter;
import unnamed.AppUtils;
import unnamed.OnItemClickListener;

public class PurchaseHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, AdapterView.OnItemSelectedListener, DatePickerDialog.OnDateSetListener, DialogInterface.OnCancelListener {

    /**
     * Spinner index selected once the view is built; selecting it triggers the first load.
     */
    public static final int INITIAL_INDEX = 0;

    //region View instances
    @BindView(R.id.rv_item)
    public XRecyclerView mRvItem;

    @BindView(R.id.srl)
    public SwipeRefreshLayout mSrl;

    @BindView(R.id.sn_time_filter)
    public SpinnerLastSelected mSnTimeFilter;

    @BindView(R.id.tv_time_range)
    public TextView mTvTimeFilter;
    //endregion

    public int selectedFilter;

    /**
     * Filter to go back to if the date picker is cancelled without a range.
     */
    public int previousFilter;

    /**
     * Latest request handed to the API; it is cancelled on refresh and in onDestroy.
     */
    public Call<AppResponse<Purchase>> pendingRequest;

    /**
     * Next 1-based page to request; loadPurchases only advances it after a page arrives and more
     * pages remain.
     */
    public int page = 1;

    public ArrayList<Purchase> purchases;

    public PurchaseAdapter adapter;

    public RefreshReceiver refreshReceiver = new RefreshReceiver();

    public DatePickerDialog datePicker;

    /**
     * Filter value used by the last request, copied from selectedFilter when that request started.
     */
    public int filterType;

    /**
     * Null until a range is picked in the date picker; set to the start of its day.
     */
    public Calendar startDate;

    /**
     * Null until a range is picked; set to the end of its day, so the last day of the range is
     * included.
     */
    public Calendar endDate;

    //region Implement methods of SwipeRefreshLayout.OnRefreshListener, DatePickerDialog.OnDateSetListener, DialogInterface.OnCancelListener
    @Override
    public final void onRefresh() {
        this.page = 1;
        purchases.clear();
        // The adapter is given the same list object, so later addAll calls on adapter.items fill
        // `purchases` too.
        adapter.items = purchases;
        adapter.notifyDataSetChanged();
        mRvItem.setLoadingMoreEnabled(true);
        // A request still running (a load-more) is dropped, so the fetch starts again from page 1.
        if (pendingRequest != null) pendingRequest.cancel();
        // The flag is cleared here because the cancelled call may never reach onFinish before the
        // new load starts.
        loading = false;
        loadPurchases();
    }

    @Override
    public final void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        // Save selected start date and end date
        startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, year);
        startDate.set(Calendar.MONTH, monthOfYear);
        startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        DateFormatter.setStartOfDay(startDate);

        endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, yearEnd);
        endDate.set(Calendar.MONTH, monthOfYearEnd);
        endDate.set(Calendar.DAY_OF_MONTH, dayOfMonthEnd);
        DateFormatter.setEndOfDay(endDate);

        // Update time filter text view.
        mTvTimeFilter.setText(buildTimeFilterText());

        mSrl.setRefreshing(true);
        onRefresh();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Only the stored filter is restored; the label and the list keep their current state
        // because no reload is started.
        selectedFilter = previousFilter;
    }
    //endregion

    //region Implement methods of AdapterView.OnItemSelectedListener
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == mSnTimeFilter.getCount() - 1) {
            // Show DatePicker dialog
            if (getActivity() != null) {
                // The filter only switches to the custom entry once the dialog is shown; with no
                // activity, the selection leaves the filter unchanged.
                datePicker.show(getActivity().getFragmentManager(), "DatePickerDialog");

                // Backup last filter.
                this.previousFilter = selectedFilter;
                selectedFilter = position;
            }
        } else {
            this.previousFilter = selectedFilter;
            this.selectedFilter = position;
            // The label is updated without touching the spinner, because the spinner already shows
            // this entry.
            updateTimeFilterLabel(false);
            mSrl.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // Nothing to do.
    }
    //endregion

    //region Implement methods of OnItemClickListener
    @Override
    public final void onItemClick(View view, int position) {
        // Mark opening item as read
        Purchase model = purchases.get(position - 1);
        // Clicked positions are one ahead of the list index, so position 1 opens purchases.get(0).
        // notifyItemChanged takes the unshifted position.
        model.isRead = true;
        adapter.notifyItemChanged(position);

        // Open detail
        final Intent intent = new Intent(context, PurchaseDetailActivity.class);
        // The detail screen gets only the purchase id, under the key "arg_purchase_id".
        intent.putExtra("arg_purchase_id", model.getId());
        startActivity(intent);
    }
    //endregion

    //region Override methods of Fragment
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_purchase_history, container, false);
        // The binder is stored in `unbinder`, which the base class can use to release the views.
        unbinder = ButterKnife.bind(this, view);

        // Bind filter spinner data source.
        final ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(context, R.array.time_filter_purchase_history, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        mSnTimeFilter.setAdapter(spinnerAdapter);
        // Reselecting the same entry is expected to reach onItemSelected too, so picking the
        // custom entry again reopens the date picker.
        mSnTimeFilter.setOnItemSelectedEvenIfUnchangedListener(this);

        mTvTimeFilter.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getDrawable(context, R.drawable.ic_date_range_gray_24dp), null,
                AppUtils.getDrawable(context, R.drawable.ic_arrow_drop_down_gray_24dp), null);

        Calendar currentCalendar = Calendar.getInstance();
        // The dialog is built once, opening on today's date, and is shown again each time the last
        // spinner entry is chosen.
        datePicker = DatePickerDialog.newInstance(this, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH));
        // Cancelling the dialog runs onCancel, which restores the previous filter.
        datePicker.setOnCancelListener(this);

        // Set initial date range text view value.
        selectedFilter = 1;
        // The spinner listener is detached during this call, so setting index 0 here
        // (selectedFilter - 1) does not start a load.
        updateTimeFilterLabel(true);

        // Setup recycle view adapter
        purchases = new ArrayList<>();
        this.adapter = new PurchaseAdapter(context, purchases, this);

        // Load the next page when the list reaches its end
        mRvItem.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Nothing to do.
            }

            @Override
            public void onLoadMore() {
                loadPurchases();
            }
        });
        // Pull-to-refresh is handled by the SwipeRefreshLayout, so the list itself only loads more
        // at its end.
        mRvItem.setPullRefreshEnabled(false);
        mRvItem.setLayoutManager(new LinearLayoutManager(context));
        // Add decoration for this RecyclerView
        mRvItem.addItemDecoration(new DividerItemDecoration(context));
        // Set adapter.
        mSrl.setOnRefreshListener(this);
        mRvItem.setAdapter(this.adapter);

        // Show refresh indicator for initial loading
        mSrl.setRefreshing(true);
        // This selection is made with the listener attached. It goes through onItemSelected, which
        // starts the first load while the indicator set just above is showing.
        mSnTimeFilter.setSelection(INITIAL_INDEX);

        // Register refresh event receiver
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("no_customer_changed");
        intentFilter.addAction("transaction_reviewed");
        // Either broadcast reloads the list through RefreshReceiver. The receiver is registered
        // with each view and unregistered in onDestroyView.
        context.registerReceiver(refreshReceiver, intentFilter);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Cancel pending request
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    @Override
    public final void onDestroyView() {
        // Unregistering before super keeps it paired with the registration in onCreateView, so
        // each view registers the receiver only once.
        context.unregisterReceiver(refreshReceiver);

        super.onDestroyView();
    }
    //endregion

    @OnClick({R.id.tv_time_range, R.id.l_time_filter})
    public void onClickFilter() {
        // Prevent opening the spinner while loading.
        if (!loading) {
            mSnTimeFilter.performClick();
        }
    }

    public final void updateTimeFilterLabel(boolean updateSpinner) {
        // Update the spinner if needed.
        if (updateSpinner) {
            // The listener is detached around setSelection so that this programmatic change does
            // not reach onItemSelected and start another reload.
            mSnTimeFilter.setOnItemSelectedEvenIfUnchangedListener(null);
            // Spinner indexes are one below filter values, so filter 1 selects index 0.
            mSnTimeFilter.setSelection(selectedFilter - 1);
            mSnTimeFilter.setOnItemSelectedEvenIfUnchangedListener(this);
        }

        // Filter type 6 is the custom date range.
        if (this.selectedFilter != Purchase.TIME_TYPE_CUSTOM) {
            mTvTimeFilter.setText((String) mSnTimeFilter.getSelectedItem());
        } else {
            mTvTimeFilter.setText(buildTimeFilterText());
        }
    }

    public final void loadPurchases() {
        // Skip if a request is already running.
        if (loading) {
            return;
        }

        // The flag is set before the call is queued and cleared in onFinish, so load-more and
        // broadcasts arriving meanwhile are ignored.
        loading = true;

        // For filters other than custom, both dates are sent as empty strings; page is sent as is.
        filterType = selectedFilter;
        // Filter type 0 sends no filter; filter type 6 sends the custom date range.
        pendingRequest = api.getPurchaseHistory(filterType == 0 ? null : filterType,
                filterType == Purchase.TIME_TYPE_CUSTOM && startDate != null ? DateFormatter.format(startDate) : "",
                filterType == Purchase.TIME_TYPE_CUSTOM && endDate != null ? DateFormatter.format(endDate) : "",
                page);
        pendingRequest.enqueue(new ApiCallback<AppResponse<Purchase>>(context, retrofit) {
            @Override
            public void onSuccess(AppResponse<Purchase> responseObject, Response<AppResponse<Purchase>> response) {
                // Results are appended, not replaced: page 1 fills the list emptied by onRefresh,
                // and later pages extend it.
                adapter.items.addAll(responseObject.getModels());
                adapter.notifyDataSetChanged();
                // With 3 total pages, a response for page 3 turns load-more off. A response for
                // page 1 moves page to 2 for the next scroll.
                if (page >= responseObject.getPagination().getTotalPages()) {
                    mRvItem.setLoadingMoreEnabled(false);
                } else {
                    // Increase page number for next loading in advance.
                    page++;
                }
            }

            @Override
            public void onFinish() {
                // Clearing the indicator, the flag and the load-more footer here lets the next
                // refresh or scroll start a new request.
                mSrl.setRefreshing(false);
                loading = false;
                mRvItem.loadMoreComplete();
            }
        });
    }

    public final String buildTimeFilterText() {
        // Calendar months start at 0, so one is added: a start month of 2 is shown as 3. Both
        // startDate and endDate must already be set, which holds after onDateSet.
        return getString(R.string.time_filter_formater, startDate.get(Calendar.DAY_OF_MONTH), startDate.get(Calendar.MONTH) + 1,
                startDate.get(Calendar.YEAR), endDate.get(Calendar.DAY_OF_MONTH), endDate.get(Calendar.MONTH) + 1,
                endDate.get(Calendar.YEAR));
    }

    /**
     * Reloads the list when one of the registered broadcasts arrives. A broadcast that comes
     * during a load is dropped, not queued.
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!loading) {
                // Reload the list
                mSrl.setRefreshing(true);

                onRefresh();
            }
        }
    }
}
