/*
 * Drives the home screen's bookings page and the booking form and detail screen against a local
 * server with freshly seeded data, signed in as one account. setUp starts the server and signs in
 * before each test, and tearDown stops the server. The helpers read the screen by laying the
 * window out at 1080 x 1920 and walking the RecyclerView's laid-out children. They read what the
 * app sent from the fragment's last call or from the server's store. Answers arrive on other
 * threads, so each step that starts a load waits through await on a loading flag before asserting.
 */
package com.valritor.virgonails.ui;

import static com.valritor.virgonails.TestSupport.await;
import static com.valritor.virgonails.TestSupport.datePickers;
import static com.valritor.virgonails.TestSupport.decodeQr;
import static com.valritor.virgonails.TestSupport.highlighted;
import static com.valritor.virgonails.TestSupport.layOut;
import static com.valritor.virgonails.TestSupport.text;
import static com.valritor.virgonails.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.virgonails.R;
import com.valritor.virgonails.TestSupport;
import com.valritor.virgonails.io.model.GroupProduct;
import com.valritor.virgonails.io.model.Product;
import com.valritor.virgonails.ui.fragment.BookingsFragment;

import io.objectbox.Box;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;
import stubserver.Store;

/**
 * Robolectric runs activities, fragments and dialogs on the JVM; the main looper only runs when a
 * test idles it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingsTest {
    /**
     * The toast texts the detail screen shows after a scan, compared verbatim, so they must match
     * the app's strings character for character.
     */
    private static final String QR_MATCH = "Mã QR chính xác để Check-in!!!";
    private static final String QR_NO_MATCH = "Mã QR không chính xác không đúng khách hàng !!!";

    /**
     * Replaced when a test restarts the server, so tearDown stops the latest one.
     */
    private StubServer server;
    /**
     * Set by openBookings; rows, row and several tests use its window, so openBookings must run
     * first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // signIn logs in over HTTP, so the server must be up first.
        server = TestSupport.startServer();
        // The list tests treat customer 1's bookings as this account's, e.g. removing them empties
        // the list.
        TestSupport.signIn("anna", "anna123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- helpers ----

    /** Home opened on the bookings page, its first load done. */
    private BookingsFragment openBookings() {
        // Tab index 1 is the bookings page, the same index read from the fragment adapter next.
        main = TestSupport.launch(MainActivity.class, new Intent().putExtra("arg_selected_tab", 1)).get();
        BookingsFragment fragment = (BookingsFragment) main.fragmentAdapter.fragments.get(1);
        // Without this wait the first page's rows would not be in the list yet.
        await(() -> !fragment.loading);
        // A RecyclerView only creates row views during layout, so the window is laid out before
        // rows are read.
        layOut(main.getWindow().getDecorView(), 1920);
        return fragment;
    }

    /** The list's shown rows: "# day" for a header, "time | services | status" for a booking. */
    private List<String> rows(BookingsFragment fragment) {
        // Only laid-out children are read, so rows below 1920 pixels are missing; every expected
        // list here fits on one screen.
        layOut(main.getWindow().getDecorView(), 1920);
        List<String> rows = new ArrayList<>();
        RecyclerView list = fragment.mRvItem;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title);
            // Booking rows contain tv_title and header rows are bare TextViews; any other child is
            // skipped.
            if (title != null) {
                rows.add(text(row, R.id.tv_time) + " | " + title.getText() + " | " + text(row, R.id.tv_status));
            } else if (row instanceof TextView) {
                rows.add("# " + ((TextView) row).getText());
            }
        }
        return rows;
    }

    /** The shown row of the booking at this time. */
    private View row(BookingsFragment fragment, String time) {
        layOut(main.getWindow().getDecorView(), 1920);
        for (int i = 0; i < fragment.mRvItem.getChildCount(); i++) {
            View row = fragment.mRvItem.getChildAt(i);
            // The first shown booking row with that time wins; header rows have no tv_title and
            // are skipped.
            if (row.findViewById(R.id.tv_title) != null && text(row, R.id.tv_time).equals(time)) return row;
        }
        throw new AssertionError("no row at " + time);
    }

    /** A day shown as the list's headers show it, counted from today. */
    private static String day(int offset) {
        // With the default locale, as the headers use it; e.g. offset -10 gives the header of ten
        // days ago.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("EEE, dd/MM/yyyy", Locale.getDefault()).format(calendar.getTime());
    }

    private static HttpUrl sent(BookingsFragment fragment) {
        // This is the request of the fragment's latest call, so it shows the last page or filter
        // asked for, whether or not the answer has arrived.
        return fragment.bookingsCall.request().url();
    }

    private Store.Booking serverBooking(long id) {
        // get() throws if the server no longer holds that id.
        return server.store().bookings.stream().filter(b -> b.id == id).findFirst().get();
    }

    /** A booking of one service kept by the server for a customer, days from today. */
    private void addServerBooking(int customer, int days, int hour, int minute, long service) {
        Store store = server.store();
        Store.Booking b = new Store.Booking();
        b.id = store.nextId();
        b.customer = customer;
        b.shop = store.shop.id;
        // The local date and time are turned into an offset time in the device zone; e.g. days 2,
        // hour 12 is 12:00 the day after tomorrow.
        b.bookingTime = LocalDate.now().plusDays(days).atTime(hour, minute).atZone(ZoneId.systemDefault()).toOffsetDateTime();
        b.createdAt = b.updatedAt = OffsetDateTime.now();
        b.production.add(store.product(service));
        b.services.add(service);
        b.timeServing = store.product(service).timeServing;
        // Marked read, so its row is not drawn with the unread background.
        b.isRead = true;
        store.fillCustomer(b);
        store.bookings.add(b);
    }

    private AddBookingActivity openDetail(long id) {
        AddBookingActivity detail = TestSupport.launch(AddBookingActivity.class, new Intent().putExtra("arg_booking_id", id)).get();
        // The detail or form has loaded once getLoading turns false.
        await(() -> !detail.getLoading());
        return detail;
    }

    private static void tapMenu(AddBookingActivity activity, int id) {
        // A condition that is already true makes await idle the main looper once, so pending menu
        // work runs before the menu is used.
        TestSupport.await(() -> true);
        activity.mToolbar.getMenu().performIdentifierAction(id, 0);
    }

    private static boolean menuShows(AddBookingActivity activity, int id) {
        TestSupport.await(() -> true);
        // A missing item and a hidden item both count as not shown.
        return activity.mToolbar.getMenu().findItem(id) != null && activity.mToolbar.getMenu().findItem(id).isVisible();
    }

    private static void tapUp(AddBookingActivity activity) {
        // The up arrow is the toolbar's ImageButton child; every ImageButton child found is
        // clicked.
        for (int i = 0; i < activity.mToolbar.getChildCount(); i++) {
            if (activity.mToolbar.getChildAt(i) instanceof ImageButton) activity.mToolbar.getChildAt(i).performClick();
        }
    }

    /** The slots shown, "HH:mm" with a "*" on the selected one. */
    private static String slots(AddBookingActivity activity) {
        layOut(activity.getWindow().getDecorView(), 1920);
        StringBuilder shown = new StringBuilder();
        RecyclerView grid = activity.mRvStartTime;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView slot = grid.getChildAt(i).findViewById(R.id.name);
            // e.g. "09:00 09:30* 10:00" when the second slot is selected; trim then drops the
            // trailing space.
            shown.append(slot.getText()).append(slot.isSelected() ? "* " : " ");
        }
        return shown.toString().trim();
    }

    /** Tomorrow chosen in the date dialog, its slots loaded. */
    private static void chooseTomorrow(AddBookingActivity add) {
        add.mEtDate.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are already zero-based, so they are passed as they are.
        dialog.getDatePicker().updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !add.getLoading());
        // A slot is picked 100 ms after the slots arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void scan(AddBookingActivity detail, String code) {
        // Check-in starts the scanner for a result; the scanned text goes back in the SCAN_RESULT
        // extra.
        tapMenu(detail, R.id.checkIn);
        IntentForResult scanner = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(QrScannerActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // Answering with the recorded intent gives the activity back the request code it used.
        shadowOf(detail).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    // ---- one test per job ----

    @Test
    public void listShowsADayHeaderServicesTimeStatusAndUnreadRowsAndRefreshes() {
        BookingsFragment fragment = openBookings();
        // Newest day first, each header followed by its bookings; a booking's services are joined
        // by ", ".
        assertEquals(Arrays.asList(
                "# " + day(6), "15:00 | Acrylic full set | Waiting for confirmation",
                "# " + day(5), "11:00 | Spa pedicure | Cancelled",
                "# " + day(1), "10:00 | Classic manicure, Express pedicure | Waiting for confirmation",
                "# " + day(0), "16:00 | Gel manicure | Confirmed by the salon",
                "# " + day(-10), "14:00 | Classic manicure | Completed"), rows(fragment));
        assertEquals("11", sent(fragment).queryParameter("page_size"));
        // The 10:00 booking is unread in the seed data and the 15:00 one is read.
        assertTrue(highlighted(row(fragment, "10:00")));
        assertFalse(highlighted(row(fragment, "15:00")));
        assertEquals(View.GONE, fragment.mEmpty.getVisibility());

        // Pull to refresh reloads from page 1.
        addServerBooking(1, 2, 12, 0, 4);
        // The booking added two days ahead only shows because the refresh reloads page 1.
        fragment.onRefresh();
        await(() -> !fragment.loading);
        // Day 2 falls between day 5 and day 1, so its header and row land at indices 4 and 5; 6
        // headers plus 6 bookings make 12 rows.
        assertEquals(Arrays.asList("# " + day(2), "12:00 | Spa pedicure | Waiting for confirmation"), rows(fragment).subList(4, 6));
        assertEquals(12, rows(fragment).size());
    }

    @Test
    public void timeFilterSendsItsTypeAndTheLastEntryADateRange() {
        BookingsFragment fragment = openBookings();
        assertEquals("All", fragment.mTvTimeFilter.getText().toString());
        // Position 0, "All", sends no type at all.
        assertNull(sent(fragment).queryParameter("type"));

        // Opens the filter spinner before the entry is chosen.
        main.findViewById(R.id.tv_time_range).performClick();
        fragment.mSnTimeFilter.setSelection(1);
        await(() -> !fragment.loading);
        assertEquals("1", sent(fragment).queryParameter("type"));
        assertEquals("Today", fragment.mTvTimeFilter.getText().toString());
        // Today and Tomorrow have no day headers.
        assertEquals(Arrays.asList("16:00 | Gel manicure | Confirmed by the salon"), rows(fragment));

        // The last entry opens a range dialog instead of loading, and idling shows it.
        fragment.mSnTimeFilter.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog range = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<DatePicker> pickers = datePickers(range.getWindow().getDecorView());
        LocalDate from = LocalDate.now().plusDays(5), to = LocalDate.now().plusDays(6);
        // DatePicker months are zero-based, hence the minus one from LocalDate.
        pickers.get(0).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        pickers.get(1).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !fragment.loading);

        HttpUrl url = sent(fragment);
        assertEquals("6", url.queryParameter("type"));
        // The range covers whole days: from the first day's start to the last day's end;
        // startsWith leaves room for the zone offset that follows.
        assertTrue(url.queryParameter("from_date").startsWith(from + "T00:00:00"));
        assertTrue(url.queryParameter("to_date").startsWith(to + "T23:59:59"));
        // The label uses day/month/year without zero padding, joined by an en dash.
        assertEquals(from.getDayOfMonth() + "/" + from.getMonthValue() + "/" + from.getYear() + " – "
                + to.getDayOfMonth() + "/" + to.getMonthValue() + "/" + to.getYear(), fragment.mTvTimeFilter.getText().toString());
        assertEquals(Arrays.asList(
                "# " + day(6), "15:00 | Acrylic full set | Waiting for confirmation",
                "# " + day(5), "11:00 | Spa pedicure | Cancelled"), rows(fragment));

        // Back from the range to another entry, the label names that entry.
        fragment.mSnTimeFilter.setSelection(1);
        await(() -> !fragment.loading);
        assertEquals("Today", fragment.mTvTimeFilter.getText().toString());
    }

    @Test
    public void loadingTheListReplacesTheStoredServiceCatalogue() {
        Box<Product> products = TestSupport.app().boxStore.boxFor(Product.class);
        Product stale = new Product();
        stale.setId(99);
        stale.setName("Old service");
        products.put(stale);

        openBookings();
        // The catalogue is written after the answer arrives, so the test waits for the count; 5
        // entries and no id 99 means the stored products were replaced, not merged.
        await(() -> products.count() == 5);
        List<String> stored = new ArrayList<>();
        for (Product product : products.getAll()) {
            stored.add(product.getId() + " " + product.getName() + " / " + product.getToOneGroup().getTarget().getName());
        }
        // getAll returns the products in id order, each tied to its group.
        assertEquals(Arrays.asList("1 Classic manicure / Manicure", "2 Gel manicure / Manicure",
                "3 Acrylic full set / Manicure", "4 Spa pedicure / Pedicure", "5 Express pedicure / Pedicure"), stored);
        assertEquals(2, TestSupport.app().boxStore.boxFor(GroupProduct.class).count());
    }

    @Test
    public void newBookingPicksServicesDateAndSlotAndIsSent() {
        BookingsFragment fragment = openBookings();
        // The form is started for a result, so its intent is recorded and launched by hand.
        main.findViewById(R.id.iv_add).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        AddBookingActivity add = TestSupport.launch(AddBookingActivity.class, started.intent).get();

        add.mEtService.performClick();
        IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The service picker is started with request code 1000.
        assertEquals(1000, pick.requestCode);
        SelectProductServiceActivity picker = TestSupport.launch(SelectProductServiceActivity.class, pick.intent).get();
        assertEquals(5, picker.mainAdapter.getItemCount());
        // The picker opens with its search dialog already showing.
        assertTrue(picker.searchDialog.isShowing());
        picker.searchEditText.setText("pedicure");
        layOut(picker.searchDialog.getWindow().getDecorView(), 1920);
        // "pedicure" leaves two matches, the second being Express pedicure.
        assertEquals(2, picker.searchRecycler.getChildCount());
        assertEquals("Express pedicure", text(picker.searchRecycler.getChildAt(1), R.id.tv_title_item_normal));
        picker.searchRecycler.getChildAt(1).performClick();
        // Picking one service does not tick select-all.
        assertFalse(picker.selectAllCheck.isChecked());
        picker.searchDialog.dismiss();
        layOut(picker.getWindow().getDecorView(), 1920);
        assertEquals(5, picker.mRvItems.getChildCount());
        // The main list shows the services by group, the pick checked.
        View express = picker.mRvItems.getChildAt(1);
        assertEquals("Express pedicure", text(express, R.id.tv_title_item_normal));
        assertTrue(((CheckBox) express.findViewById(R.id.cb_select)).isChecked());
        picker.mToolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        Intent picked = shadowOf(picker).getResultIntent();
        // The result carries the picked services' ids as a long array, here only id 5.
        assertEquals("[5]", Arrays.toString(picked.getLongArrayExtra("arg_selected_ids")));

        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // Handing over the services starts a load in the form, which the test waits for.
        await(() -> !add.getLoading());
        assertEquals("Express pedicure", add.mEtService.getText().toString());
        chooseTomorrow(add);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The day's slot block is keyed by the epoch millis of tomorrow's local midnight.
        assertEquals(tomorrow.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), add.getBookingAdapter().bookingBlock.id);
        // Unlike the range label, the date field pads day and month to two digits.
        assertEquals(String.format(Locale.US, "%02d/%02d/%d", tomorrow.getDayOfMonth(), tomorrow.getMonthValue(), tomorrow.getYear()),
                add.mEtDate.getText().toString());
        // Child 1 is the second slot, 09:30.
        add.mRvStartTime.getChildAt(1).performClick();
        assertEquals("09:30", add.mEtTime.getText().toString());
        assertTrue(slots(add).startsWith("09:00 09:30* 10:00"));

        add.mEtNote.setText("Short nails");
        add.mEtVoucherCode.setText("WINTER5");
        // Booking sends the form; the activity finishes once the server accepts it.
        tapMenu(add, R.id.book);
        await(add::isFinishing);
        assertEquals(add.getString(R.string.booking_success), ShadowToast.getTextOfLatestToast());
        Store.Booking sent = server.store().bookings.get(server.store().bookings.size() - 1);
        // The server keeps an offset time; in the device zone it reads 9:30 tomorrow.
        assertEquals(tomorrow.atTime(9, 30), sent.bookingTime.atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime());
        assertEquals("Short nails", sent.note);
        assertEquals("WINTER5", sent.voucherCode);
        assertEquals(Arrays.asList(5L), sent.services);

        // The form's result handed to home makes the list reload and show the new booking.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        await(() -> !fragment.loading);
        assertTrue(rows(fragment).contains("09:30 | Express pedicure | Waiting for confirmation"));
    }

    @Test
    public void rowOpensTheBookingReadOnlyAndBackUpdatesTheRow() throws Exception {
        BookingsFragment fragment = openBookings();
        View row = row(fragment, "10:00");
        assertTrue(highlighted(row));
        row.performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The row click starts the detail for a result with the booking's id.
        assertEquals(3L, started.intent.getLongExtra("arg_booking_id", 0));

        AddBookingActivity detail = TestSupport.launch(AddBookingActivity.class, started.intent).get();
        await(() -> !detail.getLoading());
        assertEquals("Waiting for confirmation", detail.mEtStatus.getText().toString());
        // The detail joins service names with "," and no space, unlike the list.
        assertEquals("Classic manicure,Express pedicure", detail.mEtService.getText().toString());
        assertEquals("10:00", detail.mEtTime.getText().toString());
        assertEquals("SPRING10", detail.mEtVoucherCode.getText().toString());
        // A booking that already exists opens read-only: every input is disabled.
        assertFalse(detail.mEtService.isEnabled() || detail.mEtDate.isEnabled() || detail.mEtTime.isEnabled()
                || detail.mEtNote.isEnabled() || detail.mEtVoucherCode.isEnabled());
        // The QR code carries the same code that a check-in scan must match, "1_1_3" for this
        // booking.
        assertEquals("1_1_3", decodeQr(((BitmapDrawable) detail.mIvQrCode.getDrawable()).getBitmap()));
        // Opening the booking marks it read on the server.
        assertTrue(serverBooking(3).isRead);

        tapUp(detail);
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // No wait here: the row is redrawn from the returned result without a reload.
        assertFalse(highlighted(row(fragment, "10:00")));

        // A booking that can no longer be loaded comes back as a null "booking": the list stays.
        row(fragment, "15:00").performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        // The booking is removed after the click and before the detail loads, so the load finds
        // nothing.
        server.store().bookings.removeIf(b -> b.id == 5);
        AddBookingActivity missing = TestSupport.launch(AddBookingActivity.class, started.intent).get();
        await(() -> !missing.getLoading());
        assertEquals("", missing.mEtStatus.getText().toString());
        tapUp(missing);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(missing).getResultIntent());
        // Row index 1 is still the 15:00 booking, so the list kept it.
        assertEquals("15:00 | Acrylic full set | Waiting for confirmation", rows(fragment).get(1));
    }

    @Test
    public void cancelAskedAndConfirmedShowsTheCancelledStatus() {
        AddBookingActivity detail = openDetail(3);
        // Dismissed with back, the question can be asked again.
        detail.btnCancel.performClick();
        // cancel() acts like back, and await idles the looper so the dismissal is handled before
        // the second click.
        ShadowDialog.getLatestDialog().cancel();
        await(() -> true);
        detail.btnCancel.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancelling is done when getCancelling turns false.
        await(() -> !detail.getCancelling());

        // The server stores a cancelled booking with status -1.
        assertEquals(-1, serverBooking(3).status);
        assertEquals("Cancelled", detail.mEtStatus.getText().toString());
        assertEquals(View.GONE, detail.btnCancel.getVisibility());
        assertEquals(detail.getString(R.string.booking_cancelled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInWithTheBookingsCodeIsSentAndShown() {
        AddBookingActivity detail = openDetail(2);
        assertTrue(menuShows(detail, R.id.checkIn));
        // Booking 2 is the confirmed one, so check-in is offered and its own code is scanned.
        scan(detail, "1_1_2");
        await(() -> "Checked in".equals(detail.mEtStatus.getText().toString()));
        // The server stores a checked-in booking with status 4.
        assertEquals(4, serverBooking(2).status);
        assertEquals(QR_MATCH, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void healthRecordOpensFromTheBooking() {
        AddBookingActivity detail = openDetail(2);
        detail.findViewById(R.id.iv_healthRecord).performClick();
        // The health record is started without a result, so nextStarted peeks at it.
        assertEquals(HealthRecordActivity.class.getName(), nextStarted(detail));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void filterPositionsSendNoTypeOrOneToFiveAndACancelledRangeKeepsTheFilter() {
        BookingsFragment fragment = openBookings();
        assertEquals(7, fragment.mSnTimeFilter.getCount());
        // Positions 0 to 5 send no type, then 1 to 5; position 6, the range, is left out here.
        String[] types = {null, "1", "2", "3", "4", "5"};
        for (int position = 0; position < types.length; position++) {
            fragment.mSnTimeFilter.setSelection(position);
            await(() -> !fragment.loading);
            assertEquals(types[position], sent(fragment).queryParameter("type"));
            // Without a range from_date is sent, but empty.
            assertEquals("", sent(fragment).queryParameter("from_date"));
        }
        // With no bookings the empty state offers a new one.
        server.store().bookings.removeIf(b -> b.customer == 1);
        fragment.onRefresh();
        await(() -> !fragment.loading);
        assertEquals(View.VISIBLE, fragment.mEmpty.getVisibility());
        assertEquals(fragment.getString(R.string.create_appointment), fragment.mBtEmpty.getText().toString());
        fragment.mBtEmpty.performClick();
        assertEquals(AddBookingActivity.class.getName(), nextStarted(main));

        // A range dialog dismissed with back must keep filter 3, so the next refresh still sends
        // type 3 and its label.
        fragment.mSnTimeFilter.setSelection(3);
        await(() -> !fragment.loading);
        fragment.mSnTimeFilter.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        fragment.onRefresh();
        await(() -> !fragment.loading);
        assertEquals("3", sent(fragment).queryParameter("type"));
        assertEquals("Next 7 days", fragment.mTvTimeFilter.getText().toString());
    }

    @Test
    public void pagingStopsAfterTheLastPageAndOnlyOneRequestRunsAtATime() {
        // Seven more bookings at 10:00 on days 20 to 26, each on its own day.
        for (int i = 0; i < 7; i++) addServerBooking(1, 20 + i, 10, 0, 1);
        BookingsFragment fragment = openBookings();
        RecyclerView list = fragment.mRvItem;
        // The seed has five bookings for this customer, so there are twelve in all; page one holds
        // eleven of them, each on its own day with a header: 22 items. Page two brings the last
        // booking (ten days ago) and its header, giving 24.
        assertEquals(22, fragment.adapter.getItemCount());

        // Scrolling to the end and laying out triggers the load of the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(main.getWindow().getDecorView(), 1920);
        await(() -> !fragment.loading);
        assertEquals("2", sent(fragment).queryParameter("page"));
        assertEquals(24, fragment.adapter.getItemCount());
        // The new day's header on page 2 opens its section at its own position.
        assertEquals(22, fragment.adapter.items.get(22).sectionIndex);
        // After the last page, scrolling asks for nothing more.
        Object lastCall = fragment.bookingsCall;
        list.scrollToPosition(0);
        layOut(main.getWindow().getDecorView(), 1920);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(main.getWindow().getDecorView(), 1920);
        // Still the same call object, so reaching the end again requested nothing.
        assertSame(lastCall, fragment.bookingsCall);

        // Two refreshes in a row load page 1 once.
        fragment.onRefresh();
        // The second refresh comes while the first is still loading; 22 items afterwards means
        // page 1 was loaded only once.
        fragment.onRefresh();
        await(() -> !fragment.loading);
        assertEquals(22, fragment.adapter.getItemCount());

        // A pull while page 2 is loading drops it and loads page 1 again.
        list.scrollToPosition(0);
        layOut(main.getWindow().getDecorView(), 1920);
        // A large scroll reaches the end and starts page 2; loading is already true because its
        // answer has not been handled yet.
        list.scrollBy(0, 100000);
        assertTrue(fragment.loading);
        fragment.onRefresh();
        await(() -> !fragment.loading);
        // 22 items after the pull means page 2's rows were dropped and page 1 loaded again.
        assertEquals(22, fragment.adapter.getItemCount());
        assertEquals(2, fragment.currentPage);
    }

    @Test
    public void firstFreeSlotIsChosenATapChoosesAnotherAndMissingChoicesAreRefused() throws Exception {
        openBookings();
        int before = server.store().bookings.size();
        // An intent without a booking id opens the empty form for a new booking.
        AddBookingActivity add = TestSupport.launch(AddBookingActivity.class, new Intent()).get();

        // Without a service the booking is refused with a toast, and the server's count stays the
        // same.
        tapMenu(add, R.id.book);
        assertEquals(add.getString(R.string.err_msg_input_service_booking), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().bookings.size());

        // The server is out of reach when the services come back: no slots, so no time.
        add.mEtService.performClick();
        IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The server is stopped before the services come back, so the slot request fails.
        server.stop();
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("arg_selected_ids", new long[] {1}));
        await(() -> !add.getLoading());
        tapMenu(add, R.id.book);
        // Without a time the booking is refused with a toast.
        assertEquals(add.getString(R.string.err_msg_input_time_booking), ShadowToast.getTextOfLatestToast());

        // Back online, tomorrow's slots come with 9:00 and 10:00 to 11:00 taken: 9:30 is the
        // first free one.
        server = TestSupport.startServer();
        // The restarted server holds freshly seeded data, so the account signs in again.
        TestSupport.signIn("anna", "anna123");
        // Customer 2's booking takes 9:00 tomorrow; taken slots still appear in the grid, and only
        // the automatic choice skips them.
        addServerBooking(2, 1, 9, 0, 1);
        chooseTomorrow(add);
        assertEquals("09:30", add.mEtTime.getText().toString());
        assertTrue(slots(add).startsWith("09:00 09:30* 10:00 10:30 11:00"));

        // Child 4 is 11:00; the tap moves the "*" to it.
        add.mRvStartTime.getChildAt(4).performClick();
        assertEquals("11:00", add.mEtTime.getText().toString());
        assertTrue(slots(add).startsWith("09:00 09:30 10:00 10:30 11:00*"));
    }

    @Test
    public void onlyTheCodeOfThisBookingAndShopChecksIn() {
        AddBookingActivity detail = openDetail(2);
        // Each code differs from booking 2's "1_1_2": another first part, another middle part, one
        // part too few, or an extra leading part.
        for (String code : new String[] {"1_1_3", "2_1_2", "1_2", "VN_1_2"}) {
            // Clearing the toasts makes each assert see only this scan's toast.
            ShadowToast.reset();
            scan(detail, code);
            // The code is the message, so a failure names the case.
            assertEquals(code, QR_NO_MATCH, ShadowToast.getTextOfLatestToast());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, status 1 means no check-in reached the server.
        assertEquals(1, serverBooking(2).status);
    }

    @Test
    public void cancelShowsExceptForCompletedAndCancelledAndCheckInOnlyWhenConfirmed() {
        // Bookings 1 and 4 are the completed and cancelled ones, 2 is the confirmed one and 3 is
        // still waiting.
        long[] ids = {1, 4, 2, 3};
        int[] cancel = {View.GONE, View.GONE, View.VISIBLE, View.VISIBLE};
        boolean[] checkIn = {false, false, true, false};
        for (int i = 0; i < ids.length; i++) {
            AddBookingActivity detail = openDetail(ids[i]);
            // The booking id in the message shows which case failed.
            assertEquals("booking " + ids[i], cancel[i], detail.btnCancel.getVisibility());
            assertEquals("booking " + ids[i], checkIn[i], menuShows(detail, R.id.checkIn));
        }
    }
}
