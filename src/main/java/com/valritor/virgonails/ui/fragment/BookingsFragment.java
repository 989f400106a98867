/*
 * Shows a paged, filterable list of bookings: a time-filter spinner and an optional date range
 * decide what loadBookings requests, each successful page is appended to the BookingsAdapter, and
 * scrolling to the end fetches the next page. Swipe-to-refresh, a spinner choice, a picked date
 * range, a broadcast and a returned add screen all go through onRefresh, which empties the list
 * and starts again at page 1. The inherited loading flag lets only one bookings request run at a
 * time. Each load that starts also fetches the product list and replaces the stored products and
 * groups in ObjectBox.
 */
package com.valritor.virgonails.ui.fragment;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valritor.virgonails.LoyaltyCardApp;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.AppResponse;
import com.valritor.virgonails.io.model.Booking;
import com.valritor.virgonails.io.model.GroupProduct;
import com.valritor.virgonails.io.model.Product;
import com.valritor.virgonails.ui.AddBookingActivity;
import com.valritor.virgonails.ui.adapter.BookingsAdapter;
import com.valritor.virgonails.ui.widget.DividerItemDecoration;
import com.valritor.virgonails.ui.widget.SpinnerLastSelected;

import io.objectbox.BoxStore;
import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActionClickListener;
import unnamed.ApiCallback;
import unnamed.BaseFragment;
import unnamed.DateFormatter;
import unnamed.AppUtils;
import unnamed.OnItemClickListener;

public class BookingsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener,
  AdapterView.OnItemSelectedListener, DatePickerDialog.OnDateSetListener, DialogInterface.OnCancelListener {
  /**
   * Spinner position 0; when it is selected, loadBookings sends null as the filter argument.
   */
  public static final int NO_FILTER = 0;
  @BindView(R.id.rv_item)
  public XRecyclerView mRvItem;
  @BindView(R.id.srl)
  public SwipeRefreshLayout mSrl;
  @BindView(R.id.sn_time_filter)
  public SpinnerLastSelected mSnTimeFilter;
  @BindView(R.id.tv_time_range)
  public TextView mTvTimeFilter;

  @BindView(R.id.lEmpty)
  public View mEmpty;
  @BindView(R.id.btnEmptyAction)
  public Button mBtEmpty;
  @BindView(R.id.tvEmpty)
  public TextView mTvEmpty;

  public BookingsAdapter adapter;
  public ArrayList<Booking> bookings;
  /**
   * currentPage is the next page to request. selectedFilter is the spinner position in force,
   * previousFilter the one to restore if the date picker is cancelled, appliedFilter the one the
   * last request was built with, and clickedPosition the adapter.items index of the booking opened
   * for editing.
   */
  public int currentPage = 1, selectedFilter, appliedFilter, previousFilter, clickedPosition;
  public DatePickerDialog datePickerDialog;
  public Calendar startDate, endDate;

  /**
   * Kept so onDestroy can cancel both; onRefresh also cancels bookingsCall.
   */
  public Call<AppResponse<Booking>> bookingsCall;
  public Call<AppResponse<Product>> productCall;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    BoxStore boxStore = ((LoyaltyCardApp) context.getApplicationContext()).boxStore;
    boxStore.boxFor(Product.class);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_bookings, container, false);
    unbinder = ButterKnife.bind(this, view);

    ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(activity,
      R.array.time_filter_booking, android.R.layout.simple_spinner_item);
    spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
    mSnTimeFilter.setAdapter(spinnerAdapter);
    mSnTimeFilter.setOnItemSelectedEvenIfUnchangedListener(this);

    mTvTimeFilter.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getDrawable(activity, R.drawable.ic_date_range_gray_24dp), null,
      AppUtils.getDrawable(activity, R.drawable.ic_arrow_drop_down_gray_24dp), null);
    Calendar now = Calendar.getInstance();
    // The picker opens at today's date; a chosen range arrives in onDateSet and a dismissal in
    // onCancel.
    datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
      now.get(Calendar.DAY_OF_MONTH));
    datePickerDialog.setOnCancelListener(this);
    // selectedFilter is still 0 here, so the text comes from the spinner's selected item and
    // startDate, which is null, is not read.
    updateTimeFilter(true);

    bookings = new ArrayList<>();
    this.adapter = new BookingsAdapter(activity, bookings, this);
    // Scrolling to the end calls loadBookings for the page held in currentPage. Pull-to-refresh of
    // this view is turned off below, so its onRefresh stays empty and the SwipeRefreshLayout
    // handles refresh instead.
    mRvItem.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onLoadMore() {
        loadBookings();
      }

      @Override
      public void onRefresh() {

      }
    });
    mRvItem.setPullRefreshEnabled(false);
    mRvItem.setLayoutManager(new LinearLayoutManager(activity));
    mRvItem.addItemDecoration(new DividerItemDecoration(activity));
    mSrl.setOnRefreshListener(this);
    mRvItem.setAdapter(this.adapter);
    mSnTimeFilter.setSelection(NO_FILTER);

    // Registered here and unregistered in onDestroyView, so each created view has exactly one
    // registration.
    activity.registerReceiver(refreshReceiver, new IntentFilter("no_customer_changed"));
    mTvEmpty.setText(R.string.empty_booking_title);
    mBtEmpty.setText(R.string.create_appointment);
    mBtEmpty.setVisibility(View.VISIBLE);
    mBtEmpty.setOnClickListener(new ActionClickListener(this));

    return view;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (bookingsCall != null) bookingsCall.cancel();
    if (productCall != null) productCall.cancel();
  }

  @Override public void onDestroyView() {
    activity.unregisterReceiver(refreshReceiver);
    super.onDestroyView();
  }

  /**
   * A "no_customer_changed" broadcast reloads from page 1 only when no request is running; one
   * that arrives mid-load is dropped, not queued.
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

  @Override
  public void onRefresh() {
    // Restarts at page 1 with both the local list and the adapter items emptied. headerCount is
    // reset so date sections are rebuilt, and load-more is re-enabled because the last page turns
    // it off.
    currentPage = 1;
    bookings.clear();
    adapter.items.clear();
    adapter.headerCount = 0;
    adapter.notifyDataSetChanged();
    adapter.appendItems(bookings);
    mRvItem.setLoadingMoreEnabled(true);
    // A request still running (a load-more) is dropped, so the fetch starts again from page 1.
    if (bookingsCall != null) bookingsCall.cancel();
    loading = false;
    loadBookings();
  }

  @Override
  public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
    // Only year, month and day come from the picker; the time of day is left to DateFormatter.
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

    // selectedFilter was already set to the range position in onItemSelected, so the reload below
    // sends these dates when that position is 6.
    mTvTimeFilter.setText(formatTimeRange());
    mSrl.setRefreshing(true);
    onRefresh();
  }

  public void loadBookings() {
    // Keeps a second load-more or refresh from starting while a request is running.
    if (loading) return;
    loading = true;
    // appliedFilter records the filter this request uses. Each date is sent only under filter 6
    // and only if it is set; otherwise an empty string goes in its place.
    appliedFilter = selectedFilter;
    bookingsCall = api.getBookings(selectedFilter == NO_FILTER ? null : selectedFilter,
      appliedFilter == 6 && startDate != null ? DateFormatter.format(startDate) : "",
      appliedFilter == 6 && endDate != null ? DateFormatter.format(endDate) : "", currentPage);
    bookingsCall.enqueue(new ApiCallback<AppResponse<Booking>>(activity, retrofit) {
      @Override
      public void onSuccess(AppResponse<Booking> result, Response<AppResponse<Booking>> response) {
        adapter.appendItems(result.getModels());
        adapter.notifyDataSetChanged();
        // Example: with 3 total pages, a reply for page 1 moves currentPage to 2; the reply for
        // page 3 turns load-more off instead, until onRefresh turns it back on.
        if (currentPage >= result.getPagination().getTotalPages()) {
          mRvItem.setLoadingMoreEnabled(false);
        } else {
          currentPage++;
        }
        // The empty layout appears only when nothing at all has been loaded.
        mEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
      }

      @Override
      public void onFinish() {
        // Clears the refresh spinner, the loading flag and the load-more footer, which lets the
        // next loadBookings call through the guard.
        mSrl.setRefreshing(false);
        loading = false;
        mRvItem.loadMoreComplete();
      }
    });
    // Runs on every loadBookings call that passes the guard, each load-more included, and is not
    // tracked by the loading flag.
    productCall = api.getProduct();
    productCall.enqueue(new ApiCallback<AppResponse<Product>>(activity, retrofit) {
      @Override
      public void onSuccess(AppResponse<Product> result, Response<AppResponse<Product>> response) {
        List<Product> products = result.getModels();
        // Keyed by group id, so a group shared by several products is stored once, and each
        // product's to-one relation is pointed at its group's id before saving.
        HashMap<Object, GroupProduct> productGroups = new HashMap<>();
        for (Product product : products) {
          GroupProduct group = product.getGroup();
          if (group != null) {
            product.getToOneGroup().setTargetId(group.getId());
            productGroups.put(group.getId(), group);
          }
        }
        // Replace the stored groups and products with the received ones
        BoxStore boxStore = ((LoyaltyCardApp) activity.getApplicationContext()).boxStore;
        Box<GroupProduct> groupProductEntityBox = boxStore.boxFor(GroupProduct.class);
        // Existing rows are deleted before the new ones are put. An empty product list leaves
        // both boxes empty.
        groupProductEntityBox.removeAll();
        groupProductEntityBox.put(productGroups.values());

        Box<Product> productEntityBox = boxStore.boxFor(Product.class);
        productEntityBox.removeAll();
        productEntityBox.put(products);
        // Redraws the rows after the product store has been replaced.
        adapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * Calendar months count from 0, hence the +1. Both startDate and endDate must be set before this
   * runs.
   */
  public String formatTimeRange() {
    return getString(R.string.time_filter_formater,
      startDate.get(Calendar.DAY_OF_MONTH), startDate.get(Calendar.MONTH) + 1, startDate.get(Calendar.YEAR),
      endDate.get(Calendar.DAY_OF_MONTH), endDate.get(Calendar.MONTH) + 1, endDate.get(Calendar.YEAR));
  }

  /**
   * With updateSpinner true the listener is detached while the selection is set, so the
   * programmatic change does not call onItemSelected and start another reload.
   */
  public void updateTimeFilter(boolean updateSpinner) {
    if (updateSpinner) {
      mSnTimeFilter.setOnItemSelectedEvenIfUnchangedListener(null);
      mSnTimeFilter.setSelection(selectedFilter);
      mSnTimeFilter.setOnItemSelectedEvenIfUnchangedListener(this);
    }

    if (selectedFilter != 6) {
      mTvTimeFilter.setText((String) mSnTimeFilter.getSelectedItem());
    } else {
      mTvTimeFilter.setText(formatTimeRange());
    }
  }

  @Override public void onItemClick(View view, int position) {
    // The position passed in is one more than the adapter.items index, so 1 is subtracted here and
    // for clickedPosition, while notifyItemChanged gets the unadjusted position. Example: position
    // 3 opens items[2].
    Booking booking = adapter.items.get(position - 1).booking;
    booking.isRead = true;
    adapter.notifyItemChanged(position);
    Intent intent = new Intent(activity, AddBookingActivity.class);
    intent.putExtra("arg_booking_id", booking.getId());
    // Request code 1002 is matched in onActivityResult to put the edited booking back at
    // clickedPosition.
    startActivityForResult(intent, 1002);
    clickedPosition = position - 1;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // The last entry opens the date range picker
    if (position == mSnTimeFilter.getCount() - 1) {
      // When the fragment has no activity nothing is recorded and selectedFilter keeps its old
      // value. Otherwise no reload happens here; it waits for onDateSet, and onCancel restores
      // previousFilter.
      if (getActivity() != null) {
        datePickerDialog.show(getActivity().getFragmentManager(), "DatePickerDialog");
        previousFilter = selectedFilter;
        selectedFilter = position;
      }
    } else {
      previousFilter = selectedFilter;
      selectedFilter = position;
      updateTimeFilter(false);
      mSrl.setRefreshing(true);
      onRefresh();
    }

    // groupByDate is false only for positions 1 and 2; headerCount is reset so the adapter counts
    // headers afresh.
    adapter.groupByDate = selectedFilter != 2 && selectedFilter != 1;
    adapter.headerCount = 0;
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Undoes the switch to the range position made when the picker was opened.
    selectedFilter = previousFilter;
  }

  @OnClick(R.id.iv_add)
  public void onClickAddItem(View view) {
    Intent intent = new Intent(activity, AddBookingActivity.class);
    startActivityForResult(intent, 1001);
  }

  @OnClick({R.id.tv_time_range, R.id.l_time_filter})
  public void onClickFilter() {
    // Ignored while a load runs, so the filter cannot change in the middle of a request.
    if (!loading) mSnTimeFilter.performClick();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 1001 comes from onClickAddItem and reloads from page 1; 1002 comes from onItemClick and
    // swaps in the edited booking without reloading.
    if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
      onRefresh();
    } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
      // A result without a booking extra leaves the list unchanged.
      if (data != null && data.getParcelableExtra("booking") != null) {
        Booking booking = data.getParcelableExtra("booking");
        booking.isRead = true;
        adapter.items.get(clickedPosition).booking = booking;
        adapter.notifyDataSetChanged();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
