/*
 * Shows appointments in a paged list, filtered by a time spinner whose last entry opens a date
 * range dialog. A spinner choice, a swipe, a chosen date range or a "no_customer_changed"
 * broadcast all lead to onRefresh, which empties the list and fetches page 1. Scrolling to the end
 * calls loadAppointments for the next page. The loading flag keeps loadAppointments from starting
 * a second request, and page holds the next page to ask for. The receiver is registered in
 * onCreateView and unregistered in onDestroyView.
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
import com.valritor.virgonails.io.model.Appointment;
import com.valritor.virgonails.ui.AppointmentDetailActivity;
import com.valritor.virgonails.ui.adapter.AppointmentAdapter;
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

public class AppointmentsFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener,
        AdapterView.OnItemSelectedListener, DatePickerDialog.OnDateSetListener, DialogInterface.OnCancelListener {

    @BindView(R.id.rv_item)
    public XRecyclerView mRvItem;
    @BindView(R.id.srl)
    public SwipeRefreshLayout mSrl;
    @BindView(R.id.sn_time_filter)
    public SpinnerLastSelected mSnTimeFilter;
    @BindView(R.id.tv_time_range)
    public TextView mTvTimeFilter;

    public AppointmentAdapter adapter;
    /**
     * page starts at 1 and advances only after a successful response that was not the last page.
     */
    public int page = 1;
    public Call<AppResponse<Appointment>> appointmentsCall;
    /**
     * filterIndex is the spinner position, and previousFilterIndex is where to go back to if the
     * date dialog is cancelled. filterCode is the value sent to the API, computed as filterIndex +
     * 1 when a load starts.
     */
    public int filterIndex, previousFilterIndex, filterCode;
    public ArrayList<Appointment> appointments;
    public DatePickerDialog datePicker;
    /**
     * These are set only by onDateSet. Until a range is chosen they stay null, and the custom
     * filter then sends empty dates.
     */
    public Calendar startDate, endDate;
    /**
     * Skipped while loading, so a broadcast does not restart a load that is already running.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!loading) {
                mSrl.setRefreshing(true);
                onRefresh();
            }
        }
    };

    public AppointmentsFragment() {
    }

    @Override
    public void onRefresh() {
        // Both the fragment's list and the adapter's items are emptied, and headerCount goes back
        // to 0, before the view is notified.
        page = 1;
        appointments.clear();
        adapter.items.clear();
        adapter.headerCount = 0;
        adapter.notifyDataSetChanged();
        adapter.appendItems(appointments);
        // Paging may have been switched off after a last page; a refresh starts over, so it is
        // turned back on.
        mRvItem.setLoadingMoreEnabled(true);
        // A request still running (a load-more) is dropped, so the fetch starts again from page 1.
        if (appointmentsCall != null) appointmentsCall.cancel();
        // loading is cleared after the cancel; otherwise loadAppointments would return early while
        // the dropped load-more still held the flag.
        loading = false;
        loadAppointments();
    }

    // Receives the start and end dates chosen in the range picker
    @Override
    public void onDateSet(DatePickerDialog view, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        // The start is moved to the beginning of its day and the end to the end of its day. A
        // range of a single date, picked as both start and end, therefore still covers that whole
        // day.
        startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, startYear);
        startDate.set(Calendar.MONTH, startMonth);
        startDate.set(Calendar.DAY_OF_MONTH, startDay);
        DateFormatter.setStartOfDay(startDate);

        endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, endYear);
        endDate.set(Calendar.MONTH, endMonth);
        endDate.set(Calendar.DAY_OF_MONTH, endDay);
        DateFormatter.setEndOfDay(endDate);

        mTvTimeFilter.setText(formatDateRange());

        mSrl.setRefreshing(true);
        onRefresh();
    }

    public void loadAppointments() {
        // A call made while a request is running returns here; onFinish clears the flag.
        if (loading) return;
        loading = true;
        // Spinner positions start at 0 and filter codes at 1, so position 3 sends code 4.
        filterCode = filterIndex + 1;
        // Filter code 6 is the custom date range, the only one that sends dates
        appointmentsCall = api.getAppointments(
                filterCode,
                (filterCode == Appointment.TIME_TYPE_CUSTOM && startDate != null) ? DateFormatter.format(startDate) : "",
                (filterCode == Appointment.TIME_TYPE_CUSTOM && endDate != null) ? DateFormatter.format(endDate) : "",
                page);
        appointmentsCall.enqueue(new ApiCallback<AppResponse<Appointment>>(context, retrofit) {
            @Override
            public void onSuccess(AppResponse<Appointment> res, Response<AppResponse<Appointment>> response) {
                adapter.appendItems(res.getModels());
                adapter.notifyDataSetChanged();

                // With 3 total pages, loading pages 1 and 2 raises page to 2 and then 3. Once page
                // 3 arrives, 3 >= 3 switches load-more off and page stays 3.
                if (page >= res.getPagination().getTotalPages()) {
                    mRvItem.setLoadingMoreEnabled(false);
                } else {
                    page++;
                }
            }

            @Override
            public void onFinish() {
                // Resetting loading here lets the next load-more or refresh through, and
                // loadMoreComplete ends the list's load-more indicator.
                mSrl.setRefreshing(false);
                loading = false;
                mRvItem.loadMoreComplete();
            }
        });
    }

    public String formatDateRange() {
        // Calendar months start at 0, hence the + 1: a start in March reads month 2 and is shown
        // as 3. Both dates must be set before this is called.
        return getString(R.string.time_filter_formater,
                startDate.get(Calendar.DAY_OF_MONTH),
                startDate.get(Calendar.MONTH) + 1,
                startDate.get(Calendar.YEAR),
                endDate.get(Calendar.DAY_OF_MONTH),
                endDate.get(Calendar.MONTH) + 1,
                endDate.get(Calendar.YEAR));
    }

    public void updateFilterLabel(boolean setSpinner) {
        if (setSpinner) {
            // The listener is removed for the setSelection call and put back afterwards. This
            // keeps onItemSelected, which refreshes or opens the date dialog, out of this
            // programmatic selection.
            mSnTimeFilter.setOnItemSelectedEvenIfUnchangedListener(null);
            mSnTimeFilter.setSelection(filterIndex);
            mSnTimeFilter.setOnItemSelectedEvenIfUnchangedListener(this);
        }

        // For any filter other than the custom range, the label copies the spinner's text; the
        // custom range shows the chosen dates instead.
        if (filterIndex + 1 != Appointment.TIME_TYPE_CUSTOM) {
            mTvTimeFilter.setText((String) mSnTimeFilter.getSelectedItem());
        } else {
            mTvTimeFilter.setText(formatDateRange());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, AppointmentDetailActivity.class);
        // The item for click position p is read at p - 1 in adapter.items, so a click at position
        // 1 opens items.get(0).
        intent.putExtra("arg_appointment", adapter.items.get(position - 1).appointment);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointments, container, false);
        unbinder = ButterKnife.bind(this, view);
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(context,
                R.array.time_filter_appointment, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        mSnTimeFilter.setAdapter(spinnerAdapter);
        mSnTimeFilter.setOnItemSelectedEvenIfUnchangedListener(this);
        mTvTimeFilter.setCompoundDrawablesWithIntrinsicBounds(
                AppUtils.getDrawable(context, R.drawable.ic_date_range_gray_24dp),
                null,
                AppUtils.getDrawable(context, R.drawable.ic_arrow_drop_down_gray_24dp),
                null);

        // The date dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        datePicker = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setOnCancelListener(this);
        updateFilterLabel(true);
        // onRefresh later clears this list and adapter.items as two separate steps.
        appointments = new ArrayList<>();
        adapter = new AppointmentAdapter(context, appointments, this);
        mRvItem.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Pull to refresh is turned off for this list below, and refreshing comes from the
            // SwipeRefreshLayout, so this callback stays empty.
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadAppointments();
            }
        });
        mRvItem.setPullRefreshEnabled(false);
        mRvItem.setLayoutManager(new LinearLayoutManager(context));
        mRvItem.addItemDecoration(new DividerItemDecoration(context));
        mSrl.setOnRefreshListener(this);
        mRvItem.setAdapter(adapter);
        // This comes after the adapter and listeners exist, because choosing an entry goes to
        // onItemSelected, which refreshes through the adapter. Entry 3 is the starting filter.
        mSnTimeFilter.setSelection(3);
        // Registering here and unregistering in onDestroyView keeps the two calls paired with the
        // view's lifetime.
        context.registerReceiver(refreshReceiver, new IntentFilter("no_customer_changed"));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appointmentsCall != null) appointmentsCall.cancel();
    }

    @Override
    public void onDestroyView() {
        context.unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The last spinner entry is the custom range. Choosing it only opens the date dialog, and
        // the refresh waits for onDateSet.
        if (position == mSnTimeFilter.getCount() - 1) {
            previousFilterIndex = filterIndex;
            filterIndex = position;
            // Without an attached activity the dialog is not shown, although filterIndex has
            // already moved to the custom entry.
            if (getActivity() != null) {
                datePicker.show(getActivity().getFragmentManager(), "DatePickerDialog");
            }
        } else {
            previousFilterIndex = filterIndex;
            filterIndex = position;
            updateFilterLabel(false);
            mSrl.setRefreshing(true);
            onRefresh();
        }
        // groupByDate is off for positions 0 and 1 and on for the rest. It is set after onRefresh
        // starts the request, but the response arrives later through the callback, so its rows see
        // the new value.
        adapter.groupByDate = (filterIndex != 0 && filterIndex != 1);
        adapter.headerCount = 0;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only filterIndex goes back; the spinner selection and the label are left unchanged here.
        filterIndex = previousFilterIndex;
    }

    @OnClick({R.id.tv_time_range, R.id.l_time_filter})
    public void onClickFilter() {
        // The dropdown stays closed during a load, so the filter cannot change under a running
        // request.
        if (!loading) mSnTimeFilter.performClick();
    }
}
