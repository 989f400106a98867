/*
 * Robolectric tests that drive the salon app's screens against a stub server, which is started and
 * signed into as customer "anna" before each test and stopped after it. Each test opens
 * MainActivity on a tab, or a detail activity by id, and polls a loading or refreshing flag with
 * await. It then reads rendered rows, intents that were started, dialogs, toasts, or the server's
 * store. Many tests edit server.store() and then pull, broadcast or reopen, to check that a screen
 * reloads from the server rather than keeping old data. Private helpers at the end open screens,
 * lay out and scroll lists, confirm the range picker, and format server times the way the screens
 * show them.
 */
package com.valritor.virgonails.ui;

import static com.valritor.virgonails.TestSupport.app;
import static com.valritor.virgonails.TestSupport.await;
import static com.valritor.virgonails.TestSupport.datePickers;
import static com.valritor.virgonails.TestSupport.highlighted;
import static com.valritor.virgonails.TestSupport.layOut;
import static com.valritor.virgonails.TestSupport.text;
import static com.valritor.virgonails.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.virgonails.R;
import com.valritor.virgonails.TestSupport;
import com.valritor.virgonails.io.model.Appointment;
import com.valritor.virgonails.io.model.Booking;
import com.valritor.virgonails.io.model.Purchase;
import com.valritor.virgonails.ui.adapter.AppointmentAdapter;
import com.valritor.virgonails.ui.fragment.AppointmentsFragment;
import com.valritor.virgonails.ui.fragment.CustomerInfoFragment;
import com.valritor.virgonails.ui.fragment.FeedbackFragment;
import com.valritor.virgonails.ui.fragment.NewsFragment;
import com.valritor.virgonails.ui.fragment.PurchaseHistoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Robolectric runs the Android classes on the JVM; shadowOf is what lets the tests read started
 * intents, results, dialogs, menus and web views.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * A new stub server is created for each test; tests both seed it through store() and read back
     * from it what the screens sent.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the sign-in, so every test begins with a live server and a
        // signed-in customer.
        server = TestSupport.startServer();
        TestSupport.signIn("anna", "anna123");
    }

    @After
    public void tearDown() {
        // Stopping the server here means the next test's setUp starts from a new store, so edits
        // made by one test never reach another.
        server.stop();
    }

    // ---- jobs ----

    @Test
    public void newsPageShowsTheNewsAndOpensATappedItem() {
        // The tab passed to openMain is also the index into fragmentAdapter.fragments, so tab 2
        // gives the news page.
        MainActivity main = openMain(2);
        NewsFragment page = (NewsFragment) main.fragmentAdapter.fragments.get(2);
        await(() -> !page.loading);
        // The first page holds 11 items; newsPagingLoadsTheNextPageAndStopsAtTheLast shows that a
        // second page brings it to 13.
        assertEquals(11, page.newsList.size());

        // Position 0 is the list header, so position 1 is the newest item, "#13", which is store
        // index 12 because store lists count from zero.
        View newest = row(main, page.mRvItem, 1);
        assertEquals("Salon news #13", text(newest, R.id.tv_title));
        assertEquals(shown("EEE, dd/MM/yyyy", server.store().news.get(12).createdAt),
                text(newest, R.id.tv_time));
        // A highlighted row is an unread one; the newest item starts out unread.
        assertTrue(highlighted(newest));
        assertFalse(highlighted(row(main, page.mRvItem, 6))); // #8 was read before

        // A tap both clears the highlight and starts NewsDetailActivity, passing the id as a long
        // extra (13L, not the int 13).
        newest.performClick();
        assertFalse(highlighted(row(main, page.mRvItem, 1)));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(13L, detail.getExtras().get("arg_news_id"));

        // The title is edited on the server and the page is pulled. The row shows the new name and
        // the size stays 11, so a refresh replaces the first page and does not append to it.
        server.store().news.get(12).title = "Salon news, renamed";
        page.onRefresh();
        await(() -> !page.loading);
        assertEquals("Salon news, renamed", text(row(main, page.mRvItem, 1), R.id.tv_title));
        assertEquals(11, page.newsList.size());
    }

    @Test
    public void newsDetailFetchesByIdAndRefreshes() {
        // The detail activity is given only the id; it fetches the item itself and clears
        // refreshing when done.
        NewsDetailActivity activity = TestSupport.launch(NewsDetailActivity.class,
                new Intent().putExtra("arg_news_id", 13L)).get();
        await(() -> !activity.refreshing);
        assertEquals("Salon news #13", text(activity, R.id.tv_title));
        assertEquals(shown("dd/MM/yyyy HH:mm", server.store().news.get(12).createdAt),
                text(activity, R.id.tv_time));
        // The description is rendered from HTML, so the offer text appears with no angle brackets
        // left over.
        String description = text(activity, R.id.news_detail);
        assertTrue(description, description.contains("Offer: 18% off gel this week."));
        assertFalse(description.contains("<"));
        // Opening the detail records item 13 in the store's newsRead entry under key 1.
        assertTrue(server.store().newsRead.get(1).contains(13L));

        // A plain paragraph is set on the server; after a pull the shown text is that paragraph
        // without its tags. trim() removes the whitespace that rendering leaves around it.
        server.store().news.get(12).description = "<p>Closed on Monday.</p>";
        activity.onRefresh();
        await(() -> !activity.refreshing);
        assertEquals("Closed on Monday.", text(activity, R.id.news_detail).trim());
    }

    @Test
    public void purchaseHistoryListsRefreshesOnBroadcastAndOpensATappedPurchase() {
        MainActivity main = openMain(4);
        // Tab 4 is purchase history. It opens on the "All" filter, which shows all five stored
        // purchases.
        PurchaseHistoryFragment page = (PurchaseHistoryFragment) main.fragmentAdapter.fragments.get(4);
        await(() -> !page.loading);
        assertEquals("All", label(page));
        assertEquals(5, page.purchases.size());

        View newest = row(main, page.mRvItem, 1);
        assertEquals("Gel manicure", text(newest, R.id.tv_item));
        // The price goes through the purchase_item_price format string, so the amount is compared
        // as the string "30".
        assertEquals(main.getString(R.string.purchase_item_price, "30"), text(newest, R.id.tv_price));
        assertEquals("Anna Smith", text(newest, R.id.tv_title));
        assertEquals(shown("EEE, dd/MM/yyyy", server.store().purchases.get(0).createdAt),
                text(newest, R.id.tv_time));
        assertTrue(highlighted(newest)); // not read yet
        // Row 3 is a purchase that already has a review. It shows its 5 stars and is not
        // highlighted, unlike the newest row.
        View reviewed = row(main, page.mRvItem, 3);
        assertEquals("Spa pedicure", text(reviewed, R.id.tv_item));
        assertEquals(5f, ((RatingBar) reviewed.findViewById(R.id.rb_rate)).getRating(), 0f);
        assertFalse(highlighted(reviewed));

        newest.performClick();
        assertFalse(highlighted(row(main, page.mRvItem, 1)));
        // The tap opens the purchase detail for id 1, the newest purchase; it does not pass the
        // row position.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getExtras().get("arg_purchase_id"));

        // After the server's first purchase is removed, the "no_customer_changed" broadcast is
        // sent within the app's own package. The page has to reload by itself, going from 5 to 4
        // rows with the old second purchase now on top.
        server.store().purchases.remove(0);
        app().sendBroadcast(new Intent("no_customer_changed").setPackage(app().getPackageName()));
        await(() -> !page.loading && page.purchases.size() == 4);
        assertEquals("Classic manicure, Cuticle oil", text(row(main, page.mRvItem, 1), R.id.tv_item));
    }

    @Test
    public void purchaseDetailShowsThePurchaseAndTakesTheReviewResult() {
        // Store index 2 is purchase id 3, the reviewed one. Its note is given HTML so the test can
        // check that the tags are stripped on screen.
        Store.Purchase stored = server.store().purchases.get(2);
        stored.note = "<p>Thanks for <b>visiting</b></p>";
        PurchaseDetailActivity reviewed = openPurchase(3, false);
        assertEquals("Spa pedicure", text(reviewed, R.id.tv_title));
        assertEquals(shown("EEE, dd/MM/yyyy", stored.createdAt), text(reviewed, R.id.tv_time));
        // Bonus, voucher and price are each compared with their format string filled in with the
        // stored values (3 and 10, SPRING10, 35).
        assertEquals(reviewed.getString(R.string.purchase_bonus_redeem, 3, 10), text(reviewed, R.id.tv_bonus_redeem));
        assertEquals(reviewed.getString(R.string.purchase_voucher_code, "SPRING10"), text(reviewed, R.id.tv_voucher_code));
        assertEquals(reviewed.getString(R.string.purchase_detail, "35"), text(reviewed, R.id.tv_price));
        assertEquals("Thanks for visiting", text(reviewed, R.id.tv_note).trim());
        assertEquals(5f, ((RatingBar) reviewed.findViewById(R.id.rb_purchase)).getRating(), 0f);
        assertEquals(reviewed.getString(R.string.purchase_review_detail), text(reviewed, R.id.tv_review_detail));

        // Purchase 1 has no review yet, so its review label asks for one instead of offering to
        // show it.
        PurchaseDetailActivity activity = openPurchase(1, false);
        assertEquals(activity.getString(R.string.purchase_review_yet), text(activity, R.id.tv_review_detail));
        // The title follows the purchase's production field: changing that field on the server and
        // pulling changes the title.
        server.store().purchases.get(0).production = "Gel manicure, French tips";
        activity.onRefresh();
        await(() -> !activity.loading);
        assertEquals("Gel manicure, French tips", text(activity, R.id.tv_title));

        // Tapping the review label starts ReviewPurchaseActivity for a result with request code
        // 1001. Sending back RESULT_OK with arg_rating 4 sets the stars to 4, makes them
        // read-only, and switches the label to the reviewed text, all without another fetch.
        activity.findViewById(R.id.tv_review_detail).performClick();
        ShadowActivity.IntentForResult review = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ReviewPurchaseActivity.class.getName(), review.intent.getComponent().getClassName());
        assertEquals(1001, review.requestCode);
        shadowOf(activity).receiveResult(review.intent, Activity.RESULT_OK, new Intent().putExtra("arg_rating", 4f));
        RatingBar stars = activity.findViewById(R.id.rb_purchase);
        assertEquals(4f, stars.getRating(), 0f);
        assertTrue(stars.isIndicator());
        assertEquals(activity.getString(R.string.purchase_review_detail), text(activity, R.id.tv_review_detail));

        // With arg_to_review set, the first load by itself starts the review screen.
        PurchaseDetailActivity toReview = openPurchase(1, true);
        assertEquals(ReviewPurchaseActivity.class.getName(), nextStarted(toReview));
        // Only the first load opens it; a pull afterwards does not.
        while (shadowOf(toReview).getNextStartedActivity() != null) {
        }
        // The empty loop above removed every queued start, so the null check below can only fail
        // if this pull starts the review screen again.
        toReview.onRefresh();
        await(() -> !toReview.loading);
        assertNull(shadowOf(toReview).getNextStartedActivity());
    }

    @Test
    public void reviewSendsTheRatingAndTheListHearsOfIt() {
        // The history page is opened and loaded first, so that a fragment is alive to hear the
        // review broadcast.
        MainActivity main = openMain(4);
        PurchaseHistoryFragment history = (PurchaseHistoryFragment) main.fragmentAdapter.fragments.get(4);
        await(() -> !history.loading);

        ReviewPurchaseActivity activity = openReview(1);
        ((RatingBar) activity.findViewById(R.id.rb_purchase)).setRating(4f);
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("  Neat work  ");
        // Send is enabled only because both the rating and the text are filled;
        // sendIsEnabledOnlyForTextAndForAReviewAlsoForStars covers the other cases.
        assertTrue(activity.sendMenuItem.isEnabled());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.send_feedback));
        // The activity finishes once the send completes, so finishing is the signal that the
        // request is done.
        await(activity::isFinishing);

        // The rating goes back to the caller in arg_rating, and it is also saved on the server
        // under the store's feedback key 1L.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(4f, shadowOf(activity).getResultIntent().getFloatExtra("arg_rating", 0f), 0f);
        Store.Feedback saved = server.store().feedback.get(1L);
        assertEquals("Neat work", saved.comment);
        assertEquals(4f, saved.star, 0f);
        // The "transaction_reviewed" broadcast reloads the hosted purchase list.
        await(() -> !history.loading && history.purchases.get(0).getStar() == 4f);
    }

    @Test
    public void appointmentsPageOpensFromTheHomeMenuListsLoadsMoreAndOpensAnAppointment() {
        // Twenty-two appointments for customer 1 are added today at 09:00 plus i minutes, with ids
        // 100 to 121. This gives "today" more than one page and makes rows easy to tell apart
        // through their "Extra i" notes.
        for (int i = 0; i < 22; i++) {
            Store.Appointment extra = new Store.Appointment();
            extra.id = 100 + i;
            extra.customer = 1;
            extra.staffName = "Maya";
            extra.note = "Extra " + i;
            extra.planDate = OffsetDateTime.now().withHour(9).withMinute(i).withSecond(0).withNano(0);
            server.store().appointments.add(extra);
        }
        MainActivity main = openMain(0);
        // The home menu item switches the pager to item 5, the appointments page, with no tab
        // passed in.
        chooseFromHomeMenu(main, R.id.appointments);
        assertEquals(5, main.binding.viewPager.getCurrentItem());
        AppointmentsFragment page = (AppointmentsFragment) main.fragmentAdapter.fragments.get(5);
        await(() -> !page.loading);

        page.mSnTimeFilter.setSelection(0); // today
        await(() -> !page.loading);
        // After the "today" filter is chosen, the first page holds 11 adapter items and scrolling
        // to the end brings the count to 22.
        assertEquals(11, page.adapter.items.size());
        scrollToEnd(main, page.mRvItem); // page 2 of 3
        await(() -> !page.loading && page.adapter.items.size() == 22);
        // The list is laid out at the short height again so that the appended rows get view
        // holders; position 12 holds "Extra 11".
        layOut(main, 600); // the new rows follow the last one at once
        assertEquals("Extra 11", text(page.mRvItem.findViewHolderForAdapterPosition(12).itemView, R.id.tv_content));

        View first = row(main, page.mRvItem, 1);
        assertEquals("Linh", text(first, R.id.tv_title));
        assertEquals("Gel refill", text(first, R.id.tv_content));
        // The first row comes from the stored data, and its time is shown in 12-hour form with
        // AM/PM.
        assertEquals("05:00 PM", text(first, R.id.tv_time));
        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AppointmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started intent is launched as it stands, which proves it carries everything the
        // detail screen needs.
        AppointmentDetailActivity activity = TestSupport.launch(AppointmentDetailActivity.class, detail).get();
        assertEquals("Gel refill", text(activity, R.id.tv_content));
    }

    @Test
    public void appointmentDetailFetchesById() {
        // Id 2 is store index 1. The screen shows that appointment's staff name as the title, its
        // plan time in the longer date-and-time pattern, and its note as the content.
        AppointmentDetailActivity activity = TestSupport.launch(AppointmentDetailActivity.class,
                new Intent().putExtra("arg_appointment_id", 2L)).get();
        await(() -> activity.appointment != null);
        assertEquals("Maya", text(activity, R.id.tv_title));
        assertEquals(shown("dd/MM/yyyy HH:mm", server.store().appointments.get(1).planDate),
                text(activity, R.id.tv_time));
        assertEquals("Spa pedicure", text(activity, R.id.tv_content));
    }

    @Test
    public void feedbackPageSendsTheTextAndGoesHome() {
        MainActivity main = openMain(0);
        chooseFromHomeMenu(main, R.id.feedback);
        // The home menu's feedback item moves the pager to item 6; the sender line is formatted
        // with the signed-in customer's name.
        assertEquals(6, main.binding.viewPager.getCurrentItem());
        FeedbackFragment page = (FeedbackFragment) main.fragmentAdapter.fragments.get(6);
        assertEquals(main.getString(R.string.send_from, "Virginia Hale"), page.mTvSendFrom.getText().toString());

        page.mEtFeedback.setText("Lovely staff");
        // A successful send shows the success toast, clears the field (which disables the button
        // again), hides the progress, returns the pager to item 0, and stores the comment as
        // general feedback.
        page.mIvSendFeedback.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.send_feedback_susscess), ShadowToast.getTextOfLatestToast());
        assertEquals("", page.mEtFeedback.getText().toString());
        assertFalse(page.mIvSendFeedback.isEnabled());
        assertFalse(page.loading || page.progressDialog.isShowing());
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        assertEquals("Lovely staff", server.store().generalFeedback.get(0).comment);
    }

    @Test
    public void webPageFromTheHomeCardLoadsTheHtmlAndHidesTheProgress() throws Exception {
        // The policy text includes an inline style and a percent sign, so the test can check that
        // the exact HTML string reaches the web view unchanged.
        server.store().shop.policy = "<p style=\"color:#E57373\">100% refund for cancellations a day ahead.</p>";
        TestSupport.signIn("anna", "anna123");
        MainActivity main = openMain(0);
        CustomerInfoFragment home = (CustomerInfoFragment) main.fragmentAdapter.fragments.get(0);
        // The home page has to have a customer with a shop before the policy card is tapped.
        await(() -> home.customer != null && home.customer.getShop() != null);
        main.findViewById(R.id.tv_content_policy).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The web view gets the policy through loadDataWithBaseURL. The progress bar stays visible
        // until the client's onPageFinished is called.
        WebViewDetailActivity activity = TestSupport.launch(WebViewDetailActivity.class, intent).get();
        assertEquals(main.getString(R.string.cus_policy), activity.getTitle().toString());
        ShadowWebView web = shadowOf(activity.mWebView);
        assertEquals(server.store().shop.policy, web.getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, activity.mProgressBar.getVisibility());
        web.getWebViewClient().onPageFinished(activity.mWebView, null);
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());

        // A page that fails hides the progress bar too.
        WebViewDetailActivity failing = TestSupport.launch(WebViewDetailActivity.class, intent).get();
        // A dynamic proxy implements WebResourceRequest: methods that return a Uri give
        // about:blank and methods that return boolean give true, so the request looks like a
        // main-frame request.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == Uri.class ? Uri.parse("about:blank") : method.getReturnType() == boolean.class);
        // The error is a small anonymous WebResourceError with a fixed code and description; the
        // test checks only that the progress bar is hidden afterwards.
        shadowOf(failing.mWebView).getWebViewClient().onReceivedError(failing.mWebView, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "offline";
            }
        });
        assertEquals(View.GONE, failing.mProgressBar.getVisibility());
    }

    // ---- rules ----

    @Test
    public void purchaseFilterSendsItsCodeOrTheRangeAndACancelKeepsTheOldOne() {
        MainActivity main = openMain(4);
        PurchaseHistoryFragment page = (PurchaseHistoryFragment) main.fragmentAdapter.fragments.get(4);
        await(() -> !page.loading);

        // Spinner position and server filter code are separate values: position 2 on this page
        // sends code 2 and leaves one purchase.
        page.mSnTimeFilter.setSelection(2); // yesterday: code 2
        await(() -> !page.loading);
        assertEquals("Yesterday", label(page));
        assertEquals(1, page.purchases.size());
        assertEquals("Classic manicure, Cuticle oil", text(row(main, page.mRvItem, 1), R.id.tv_item));

        // Position 6 opens the range picker. A range from four days ago to yesterday is confirmed,
        // after which filterType reads 6 and two purchases remain.
        page.mSnTimeFilter.setSelection(6); // custom range: four days ago .. yesterday
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -4);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, -1);
        pickRange(from, to);
        await(() -> !page.loading);
        assertEquals(6, page.filterType);
        assertEquals(2, page.purchases.size());
        // The label is built from the range's day, month and year. Calendar months count from
        // zero, so March reads 2 and is shown as 3 after the +1.
        assertEquals(main.getString(R.string.time_filter_formater, from.get(Calendar.DAY_OF_MONTH), from.get(Calendar.MONTH) + 1,
                from.get(Calendar.YEAR), to.get(Calendar.DAY_OF_MONTH), to.get(Calendar.MONTH) + 1, to.get(Calendar.YEAR)),
                label(page));

        page.mSnTimeFilter.setSelection(0); // all: no code
        await(() -> !page.loading);
        assertEquals("All", label(page));
        assertEquals(5, page.purchases.size());

        // Choosing the range entry again and then cancelling the picker sets selectedFilter back
        // to the earlier position 0 rather than keeping 6.
        page.mSnTimeFilter.setSelection(6);
        openedPicker().cancel();
        TestSupport.await(() -> true);
        assertEquals(0, page.selectedFilter);
    }

    @Test
    public void appointmentFilterSendsItsCodeOrTheRangeAndACancelKeepsTheOldOne() {
        MainActivity main = openMain(5);
        AppointmentsFragment page = (AppointmentsFragment) main.fragmentAdapter.fragments.get(5);
        await(() -> !page.loading);
        // The appointments page opens on "This month", unlike purchase history, which opens on
        // "All".
        assertEquals("This month", label(page));

        page.mSnTimeFilter.setSelection(1); // tomorrow: code 2
        await(() -> !page.loading);
        assertEquals("Tomorrow", label(page));
        assertEquals(1, page.adapter.items.size());
        assertEquals("Spa pedicure", page.adapter.items.get(0).appointment.getNote());

        // On this page the range entry sits at position 5, yet filterCode reads 6, the same code
        // the purchase page gets from position 6.
        page.mSnTimeFilter.setSelection(5); // custom range: the day twelve days ahead
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 12);
        pickRange(day, day);
        await(() -> !page.loading);
        assertEquals(6, page.filterCode);
        // Headers are skipped here because the list may be grouped by day; only the appointment
        // rows in the one-day range are compared.
        List<String> notes = new ArrayList<>();
        for (AppointmentAdapter.AppointmentItem item : page.adapter.items) {
            if (!item.isHeader) {
                notes.add(item.appointment.getNote());
            }
        }
        assertEquals(List.of("Nail art consultation"), notes);
        assertEquals(main.getString(R.string.time_filter_formater, day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.YEAR), day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR)),
                label(page));

        // Position 0 on this page is "Today". The cancel below has to put filterIndex back to 0.
        page.mSnTimeFilter.setSelection(0);
        await(() -> !page.loading);
        assertEquals("Today", label(page));
        page.mSnTimeFilter.setSelection(5);
        openedPicker().cancel();
        TestSupport.await(() -> true);
        assertEquals(0, page.filterIndex);
    }

    @Test
    public void newsPagingLoadsTheNextPageAndStopsAtTheLast() {
        MainActivity main = openMain(2);
        NewsFragment page = (NewsFragment) main.fragmentAdapter.fragments.get(2);
        await(() -> !page.loading);
        assertEquals(11, page.newsList.size());

        // The second page brings the list to 13. Scrolling to the end again starts no load and
        // leaves 13, because the last page has been reached.
        scrollToEnd(main, page.mRvItem);
        await(() -> !page.loading && page.newsList.size() == 13);
        scrollToEnd(main, page.mRvItem);
        assertFalse(page.loading);
        assertEquals(13, page.newsList.size());

        // A refresh starts again at page 1, and the end loads page 2 again.
        page.onRefresh();
        await(() -> !page.loading && page.newsList.size() == 11);
        scrollToEnd(main, page.mRvItem);
        await(() -> !page.loading && page.newsList.size() == 13);

        // A pull while a page is loading drops that page and starts again at page 1.
        page.onRefresh();
        await(() -> !page.loading && page.newsList.size() == 11);
        scrollToEnd(main, page.mRvItem);
        assertTrue(page.loading);
        // A pull while page 2 is still loading throws that page away: the list ends with 11 items
        // and the page counter reads 2.
        page.onRefresh();
        await(() -> !page.loading);
        assertEquals(11, page.newsList.size());
        assertEquals(2, page.page);
    }

    @Test
    public void appointmentDaysAddedByALaterPageGetHeadersAtTheirOwnPositions() {
        // The adapter is built directly with grouping on. The first append adds one day's header
        // at 0 and two rows at 1 and 2.
        AppointmentAdapter adapter = new AppointmentAdapter(app(), new ArrayList<>(), null);
        adapter.groupByDate = true;
        adapter.appendItems(List.of(appointment("2026-12-20T12:00:00+00:00"), appointment("2026-12-20T12:30:00+00:00")));
        // The second append brings a new day. Its header is placed at position 3, and both the
        // header and its row carry sectionIndex 3, their absolute position, not an offset counted
        // from the start of the append.
        adapter.appendItems(List.of(appointment("2026-12-21T12:00:00+00:00")));
        assertTrue(adapter.items.get(3).isHeader);
        assertEquals(3, adapter.items.get(3).sectionIndex);
        assertEquals(3, adapter.items.get(4).sectionIndex);
    }

    @Test
    public void aPurchaseOrBookingHandedOnInAParcelKeepsItsVoucherCodeAndColour() {
        Purchase purchase = new Purchase();
        purchase.setVoucherCode("SPRING10");
        Booking booking = new Booking();
        booking.setVoucherCode("WINTER5");
        booking.setHexColor("#E57373");
        Parcel parcel = Parcel.obtain();
        // The purchase and the booking are written into one parcel one after the other. The
        // position is rewound to 0 and they are read back in the same order; reading in another
        // order would misread the fields.
        purchase.writeToParcel(parcel, 0);
        booking.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("SPRING10", Purchase.CREATOR.createFromParcel(parcel).getVoucherCode());
        Booking copy = Booking.CREATOR.createFromParcel(parcel);
        assertEquals("WINTER5", copy.getVoucherCode());
        assertEquals("#E57373", copy.getHexColor());
        parcel.recycle();
    }

    @Test
    public void sendIsEnabledOnlyForTextAndForAReviewAlsoForStars() {
        MainActivity main = openMain(6);
        FeedbackFragment page = (FeedbackFragment) main.fragmentAdapter.fragments.get(6);
        // The feedback send button is disabled while the text is empty or only whitespace and
        // newlines.
        assertFalse(page.mIvSendFeedback.isEnabled());
        page.mEtFeedback.setText(" \n ");
        assertFalse(page.mIvSendFeedback.isEnabled());
        page.mEtFeedback.setText("Hi");
        assertTrue(page.mIvSendFeedback.isEnabled());

        // The review send item is visible for an unrated purchase. It needs both a non-blank
        // comment and a rating: text alone or blank text keeps it disabled.
        ReviewPurchaseActivity review = openReview(1);
        MenuItem send = review.sendMenuItem;
        assertTrue(send.isVisible());
        assertFalse(send.isEnabled());
        ((EditText) review.findViewById(R.id.et_feedback)).setText("Nice");
        assertFalse(send.isEnabled());
        ((RatingBar) review.findViewById(R.id.rb_purchase)).setRating(3f);
        assertTrue(send.isEnabled());
        ((EditText) review.findViewById(R.id.et_feedback)).setText("   ");
        assertFalse(send.isEnabled());
    }

    @Test
    public void aRatedPurchaseIsShownReadOnlyWithItsSavedComment() {
        // Purchase 3 is already rated, so the review screen loads its saved comment and stars and
        // waits until submitting is false.
        ReviewPurchaseActivity activity = openReview(3);
        await(() -> !activity.submitting);
        EditText comment = activity.findViewById(R.id.et_feedback);
        assertEquals("Lovely pedicure, very relaxing.", comment.getText().toString());
        // A null key listener makes the comment read-only. The stars are indicators and the send
        // item is hidden.
        assertNull(comment.getKeyListener());
        RatingBar stars = activity.findViewById(R.id.rb_purchase);
        assertEquals(5f, stars.getRating(), 0f);
        assertTrue(stars.isIndicator());
        assertFalse(activity.sendMenuItem.isVisible());
    }


    // ---- helpers ----

    private static Appointment appointment(String planDate) {
        // Only the plan date string is set, which is the field the date grouping in the adapter
        // test reads.
        Appointment appointment = new Appointment();
        appointment.setPlanDate(planDate);
        return appointment;
    }

    private MainActivity openMain(int tab) {
        // The tab is passed as arg_selected_tab. The await with a condition that is already true
        // runs straight after launch, as it does after other actions below.
        MainActivity main = TestSupport.launch(MainActivity.class, new Intent().putExtra("arg_selected_tab", tab)).get();
        TestSupport.await(() -> true);
        return main;
    }

    /** The purchase detail opened by id, as the history list and the notifications open it, once loaded. */
    private PurchaseDetailActivity openPurchase(long id, boolean toReview) {
        // arg_to_review is put only when it is true, so the false case sends no extra at all. The
        // activity is returned only after its first load.
        Intent intent = new Intent().putExtra("arg_purchase_id", id);
        if (toReview) {
            intent.putExtra("arg_to_review", true);
        }
        PurchaseDetailActivity activity = TestSupport.launch(PurchaseDetailActivity.class, intent).get();
        await(() -> !activity.loading);
        return activity;
    }

    /** The review screen as the purchase detail opens it, with its menu made. */
    private ReviewPurchaseActivity openReview(long purchaseId) {
        // The review screen is reached the way a user reaches it, by launching the intent the
        // detail's tap builds. The helper then waits until the options menu has set sendMenuItem.
        PurchaseDetailActivity detail = openPurchase(purchaseId, false);
        detail.findViewById(R.id.tv_review_detail).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        ReviewPurchaseActivity activity = TestSupport.launch(ReviewPurchaseActivity.class, intent).get();
        await(() -> activity.sendMenuItem != null);
        return activity;
    }

    private void chooseFromHomeMenu(MainActivity main, int itemId) {
        CustomerInfoFragment home = (CustomerInfoFragment) main.fragmentAdapter.fragments.get(0);
        // The menu's items are only used once the home customer has loaded.
        await(() -> home.customer != null);
        // The home menu opens from the view with id iv_logout. The chosen item is passed straight
        // to the popup's click listener rather than clicked on screen.
        main.findViewById(R.id.iv_logout).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        TestSupport.await(() -> true);
    }

    private static AlertDialog openedPicker() {
        // The helper waits until the latest dialog is an AlertDialog that is actually showing,
        // because the spinner opens the picker only after the selection is handled.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Sets the range picker's start and end days and confirms. */
    private static void pickRange(Calendar from, Calendar to) {
        AlertDialog dialog = openedPicker();
        // The first date picker in the dialog is the start and the second is the end. Both take
        // zero-based months, as Calendar does, so the values are passed as they are.
        List<DatePicker> pickers = datePickers(dialog.getWindow().getDecorView());
        pickers.get(0).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        pickers.get(1).updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A list row (position 0 is the list's header) after a layout of the screen. */
    private static View row(Activity activity, RecyclerView list, int position) {
        // The list is scrolled to the position and laid out on a tall screen. Without that layout
        // the view holder for the position may not exist and itemView would throw.
        list.scrollToPosition(position);
        layOut(activity, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls a short screen's list to its end, where the list asks for the next page. */
    private static void scrollToEnd(Activity activity, RecyclerView list) {
        // A 600-pixel screen makes the list taller than the view. The oversized scroll reaches the
        // end, and the second layout applies the scroll so the list can ask for the next page.
        layOut(activity, 600);
        list.scrollBy(0, 100000);
        layOut(activity, 600);
    }

    /** A server time as the screens show it, in this machine's zone. */
    private static String shown(String pattern, OffsetDateTime time) {
        // The instant is formatted with the default locale and time zone, so a server time with
        // any offset shows as the screen shows it; for example, "EEE, dd/MM/yyyy" gives a short
        // weekday name and a numeric date.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(Date.from(time.toInstant()));
    }

    private static String label(Fragment page) {
        // Both list pages show their current filter in tv_time_range, read from the fragment's own
        // view.
        return text(page.getView(), R.id.tv_time_range);
    }
}
