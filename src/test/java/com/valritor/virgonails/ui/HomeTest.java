/*
 * Exercises the main screen's pager and bottom navigation, unread badges, the first-start time
 * zone upload and the remote-config version prompt under Robolectric against a StubServer. It also
 * covers the home page's customer card with its actions and avatar upload, the overflow menu, the
 * notifications page and the push message service. setUp saves the default time zone, starts the
 * server, clears any remote-config test values and signs in; tearDown restores or stops each of
 * these. Tests open MainActivity through openMain, which waits for the unread count fetch, and
 * reach the home fragment through home(), which waits for its load. Server data is changed through
 * server.store(), and the screen is nudged with broadcasts, refreshes or new intents.
 */
package com.valritor.virgonails.ui;

import static com.valritor.virgonails.TestSupport.app;
import static com.valritor.virgonails.TestSupport.await;
import static com.valritor.virgonails.TestSupport.decodeQr;
import static com.valritor.virgonails.TestSupport.highlighted;
import static com.valritor.virgonails.TestSupport.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.badge.BadgeDrawable;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valritor.virgonails.R;
import com.valritor.virgonails.TestSupport;
import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.io.model.Authentication;
import com.valritor.virgonails.service.LcFirebaseInstanceService;
import com.valritor.virgonails.ui.fragment.CustomerInfoFragment;
import com.valritor.virgonails.ui.list_account.AccountListActivity;
import com.valritor.virgonails.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import stubserver.Store;
import stubserver.StubServer;
import unnamed.AuthStorage;
import unnamed.AppUtils;
import unnamed.NotificationFragment;

/** Home screen, customer card, notifications page and push, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A new server per test, stopped in tearDown.
     */
    private StubServer server;
    /**
     * TimeZone.setDefault changes a JVM-wide value, so the zone in force before the test is kept
     * here and restored afterwards.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        server = TestSupport.startServer();
        // Clearing remote values here means each test starts with none unless it calls
        // remoteVersion.
        FirebaseRemoteConfig.setRemoteValuesForTest(null);
        // Signs in the account that the store knows as account 1 and that the checks below read as
        // customer 1.
        TestSupport.signIn("anna", "anna123");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // Cleared again so a test's remote values cannot reach the next test.
        FirebaseRemoteConfig.setRemoteValuesForTest(null);
        server.stop();
    }

    private static MainActivity openMain(Intent intent) {
        MainActivity main = TestSupport.launch(MainActivity.class, intent).get();
        // Waiting for the unread fetch means badges and any version dialog have settled before the
        // test checks them.
        await(() -> !main.fetchingUnread);
        return main;
    }

    private static CustomerInfoFragment home(MainActivity main) {
        // The adapter's fragment at index 0 is the home page's customer card.
        CustomerInfoFragment home = (CustomerInfoFragment) main.fragmentAdapter.fragments.get(0);
        // The card loads on its own, so its loading flag is awaited separately.
        await(() -> !home.loading);
        return home;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void bottomBarAndSwipesShowTheFivePagesAndBackReturnsHome() {
        // The arg_selected_tab extra picks the page shown first; 2 is the news page.
        MainActivity main = openMain(new Intent().putExtra("arg_selected_tab", 2));
        assertEquals(2, main.binding.viewPager.getCurrentItem());
        assertEquals(R.id.navigation_news, main.binding.navigation.getSelectedItemId());
        assertEquals(5, main.binding.navigation.getMenu().size());

        // Nav items listed in page order, so index i must select page i.
        int[] items = {R.id.navigation_home, R.id.navigation_booking, R.id.navigation_news,
                R.id.navigation_notification, R.id.navigation_purchase_history};
        for (int page = 0; page < items.length; page++) {
            main.binding.navigation.setSelectedItemId(items[page]);
            assertEquals(page, main.binding.viewPager.getCurrentItem());
        }
        // Moving the pager selects the matching nav item, the reverse of the loop above.
        main.binding.viewPager.setCurrentItem(3);
        assertEquals(R.id.navigation_notification, main.binding.navigation.getSelectedItemId());

        // Back from any other page returns to home without finishing.
        main.onBackPressed();
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        assertEquals(R.id.navigation_home, main.binding.navigation.getSelectedItemId());
        assertFalse(main.isFinishing());
        // A second back, now on home, finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void unreadCountsBadgeNewsAndBookingAndZeroHidesThem() {
        MainActivity main = openMain(new Intent());
        BadgeDrawable news = main.binding.navigation.getBadge(R.id.navigation_news);
        BadgeDrawable booking = main.binding.navigation.getBadge(R.id.navigation_booking);
        // The badges show the server's unread counts for this account: 5 news items and 2
        // bookings.
        assertTrue(news.isVisible());
        assertEquals(5, news.getNumber());
        assertTrue(booking.isVisible());
        assertEquals(2, booking.getNumber());

        // Everything read on the server; a push broadcast asks again.
        server.store().bookings.forEach(b -> b.isRead = true);
        server.store().news.forEach(n -> server.store().newsRead.get(1).add(n.id));
        // The action the app listens for to fetch unread counts again.
        app().sendBroadcast(new Intent("firebase_receive_message"));
        // The badge hides only after that fetch ends, so both conditions are polled together.
        await(() -> !main.fetchingUnread && !news.isVisible());
        assertFalse(booking.isVisible());
        // Zero clears the number as well as hiding the badge.
        assertFalse(news.hasNumber());
    }

    @Test
    public void firstStartSendsTheTimeZoneOnce() {
        // A zone at UTC+7, sent as an offset of 420 minutes.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
        openMain(new Intent());
        // The upload runs asynchronously, so the test waits for it to reach the store.
        await(() -> server.store().timezones.containsKey(1));
        assertEquals(Integer.valueOf(420), server.store().timezones.get(1));
        // The start counter in shared preferences goes up once per start of MainActivity.
        await(() -> app().getSharedPreferences("sp_loyalty_card", 0).getInt("sp_start_app_counter", 0) == 1);

        // Clearing the store first shows whether a second start sends the zone again.
        server.store().timezones.clear();
        openMain(new Intent());
        assertEquals(2, app().getSharedPreferences("sp_loyalty_card", 0).getInt("sp_start_app_counter", 0));
        // The second start raises the counter to 2 but sends no zone, so the upload happens only
        // when the counter is 1.
        assertTrue(server.store().timezones.isEmpty());
    }

    private static void remoteVersion(int code, int notifyType) {
        // Builds the JSON held under the "version" key: code, notifyType, message and url; the
        // tests use notifyType 0 as optional and 1 as forced.
        FirebaseRemoteConfig.setRemoteValuesForTest(Collections.singletonMap("version",
                "{\"code\":" + code + ",\"notifyType\":" + notifyType
                        + ",\"notifyMessage\":\"Version 2 is out\",\"url\":\"https://example.com/app\"}"));
    }

    @Test
    public void aNewerRemoteVersionOffersTheUpdate() {
        // Code 2 is above the app's own code of 1, so the prompt appears.
        remoteVersion(2, 0);
        MainActivity main = openMain(new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 2 is out", text(dialog.findViewById(android.R.id.message)));
        // An optional update can be dismissed.
        assertTrue(shadowOf(dialog).isCancelable());
        // The positive button opens the update url in a VIEW intent and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app", view.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void versionRuleForcedStaysAndNoNewerShowsNothing() {
        remoteVersion(2, 1);
        MainActivity main = openMain(new Intent());
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        // A forced update cannot be cancelled and hides its negative button.
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("https://example.com/app", shadowOf(main).getNextStartedActivity().getDataString());
        // Opening the url leaves the forced dialog up, so the user cannot get past it.
        assertTrue(forced.isShowing());
        forced.dismiss();

        // The app's own code (1) and the settings file's version ask for nothing.
        ShadowDialog.reset();
        // A code equal to the app's own, and then no remote values at all, both fall back to no
        // prompt.
        remoteVersion(1, 1);
        openMain(new Intent());
        FirebaseRemoteConfig.setRemoteValuesForTest(null);
        openMain(new Intent());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void customerCardShowsTheCustomerAndReloads() throws Exception {
        // The controller is kept so a new intent can be delivered to the same activity later.
        ActivityController<MainActivity> controller = TestSupport.launch(MainActivity.class, new Intent());
        MainActivity main = controller.get();
        CustomerInfoFragment home = home(main);
        // Each card field shows the signed-in customer's or their shop's data.
        assertEquals("ID: 3", text(home.mTvCustomerId));
        assertEquals("Level: Silver", text(home.mTvLevel));
        assertEquals("Points: 120", text(home.mTvBalance));
        assertEquals("+44 20 7946 0811", text(home.mTvContentNumber));
        assertEquals("Virginia Hale", text(home.mTvContentSeller));
        assertEquals("https://www.facebook.com/virgonails.example", text(home.mTvContentFb));
        assertEquals("https://www.instagram.com/virgonails.example", text(home.mTvContentInstagram));
        assertEquals("+44 7700 900811", text(home.mTvContentWhatsapp));
        assertEquals("12 High Street, London N1 7AA", text(home.mTvContentStreet));
        assertEquals("https://virgonails.example.com", text(home.mTvContentWeb));
        assertEquals("https://virgonails.example.com/ref/anna", text(home.mTvContentReferLink));
        assertTrue(text(home.mTvContentPolicy).startsWith("Booking policy"));
        assertEquals(View.VISIBLE, home.mIvContentPolicyNext.getVisibility());
        // The QR code encodes the shop id and the customer id joined by "_", decoded back from the
        // shown bitmap.
        assertEquals(server.store().shop.id + "_1",
                decodeQr(((BitmapDrawable) home.mIvQrCode.getDrawable()).getBitmap()));

        // The server's change shows after the broadcast and after a pull.
        server.store().account(1).customer.point = 150;
        app().sendBroadcast(new Intent("no_customer_changed"));
        await(() -> text(home.mTvBalance).equals("Points: 150"));
        // A pull refresh loads the new level and also writes it to the stored authentication.
        server.store().account(1).customer.levelName = "Gold";
        home.onRefresh();
        await(() -> text(home.mTvLevel).equals("Level: Gold"));
        assertEquals("Gold", AuthStorage.getAuthentication(app()).getCustomer().getLevelName());
        // The refresh spinner is stopped once the load ends.
        assertFalse(home.mSrl.isRefreshing());

        // Reopened from a notification: the stored customer's points.
        server.store().account(1).customer.point = 170;
        // The customer is fetched synchronously and written straight to storage, bypassing the
        // card.
        AuthStorage.saveCustomer(app(), AppUtils.createRetrofit(app()).create(AppApi.class)
                .getCustomerDetail(1).execute().body());
        // The new intent makes the card show the stored customer; the points are checked without
        // waiting for any load.
        controller.newIntent(new Intent(app(), MainActivity.class));
        assertEquals("Points: 170", text(home.mTvBalance));
    }

    @Test
    public void cardActionsDialOpenLinksShowThePolicyAndCopy() {
        MainActivity main = openMain(new Intent());
        CustomerInfoFragment home = home(main);
        // Tapping the number starts a DIAL intent whose tel uri carries the number.
        home.mTvContentNumber.performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+44 20 7946 0811", dial.getData().getSchemeSpecificPart());

        View[] links = {home.mTvContentFb, home.mTvContentInstagram, home.mTvContentWeb, home.mTvContentReferLink};
        // Each link opens a VIEW intent whose data is exactly the link's text.
        for (View link : links) {
            await(() -> true);
            link.performClick();
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(text((TextView) link), view.getDataString());
        }

        await(() -> true);
        // The policy opens in WebViewDetailActivity with the shop's policy as content and
        // cus_policy as title.
        home.mTvContentPolicy.performClick();
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewDetailActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(server.store().shop.policy, policy.getStringExtra("arg_url_content"));
        assertEquals(main.getString(R.string.cus_policy), policy.getStringExtra("arg_title_content"));

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Long-pressing the street returns true, copies the address and shows "Copied".
        assertTrue(home.mTvContentStreet.performLongClick());
        assertEquals("12 High Street, London N1 7AA", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        // The copy button beside the referral link copies the link.
        main.findViewById(R.id.ivCopyRef).performClick();
        assertEquals("https://virgonails.example.com/ref/anna", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A camera app and a gallery app on the device. */
    private static void installCameraAndGallery() {
        // Registers a camera activity and a gallery activity with matching filters, so intent
        // resolution finds one of each.
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        packages.addActivityIfNotPresent(camera);
        packages.addIntentFilterForActivity(camera, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        packages.addActivityIfNotPresent(gallery);
        try {
            // The IntentFilter constructor that takes a MIME type throws a checked exception, so
            // it is rethrown as an AssertionError.
            packages.addIntentFilterForActivity(gallery, new IntentFilter(Intent.ACTION_GET_CONTENT, "image/*"));
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        installCameraAndGallery();
        MainActivity main = openMain(new Intent());
        CustomerInfoFragment home = home(main);
        // Tapping the avatar asks for the camera permission before anything opens.
        home.mIvAvatar.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The shadow grant and the result callback are both needed: one for later permission
        // checks, one to drive the app's handler.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The chooser offers the gallery, with the camera writing to the app's own file.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's main intent targets the gallery, and the camera comes as an extra initial
        // intent.
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.gallery", gallery.getPackage());
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("com.example.camera", camera.getPackage());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to the app's default image uri, not into the result intent.
        assertEquals(AppUtils.getDefaultImageUri(app()), output);

        // The camera writes a 300 x 200 photo there and answers with no data at all.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A null result intent means the app must read the photo from its own output uri.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, null);
        Intent crop = shadowOf(main).getNextStartedActivity();
        // Only create() is run, which is enough for the cropper to set the result that is
        // forwarded back below.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Store.Customer customer = server.store().account(1).customer;
        // The upload sets the customer's photo on the server, and the card's reload must end
        // before the checks.
        await(() -> customer.photo != null && !home.loading);
        // The uploaded file is stored under the path of the photo url.
        assertNotNull(server.store().media.get(Uri.parse(customer.photo).getPath()));
        assertEquals(customer.photo, home.customer.getPhoto());
        // Both the card's customer and the stored authentication get the new photo url.
        assertEquals(customer.photo, AuthStorage.getAuthentication(app()).getCustomer().getPhoto());
    }

    @Test
    public void cameraRationaleAsksFirstAndADenialOpensNothing() {
        // With a rationale due, the app shows its own dialog first and requests nothing yet.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        MainActivity main = openMain(new Intent());
        CustomerInfoFragment home = home(main);
        home.mIvAvatar.performClick();
        assertNull(shadowOf(main).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.msg_request_permission_camera), text(rationale.findViewById(android.R.id.message)));
        // Confirming the rationale triggers the real request, polled for because it may come
        // later.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Drains every started intent and checks that none is the image chooser.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CHOOSER.equals(started.getAction()));
        }
    }

    @Test
    public void withNoShopOrNoCustomerTheCardOpensNothingAndTheMenuHidesTheSubscription() throws Exception {
        // A customer with no shop: home (with its feedback page) opens and the contacts open nothing.
        server.store().account(1).customer.shop = null;
        TestSupport.signIn("anna", "anna123");
        MainActivity main = openMain(new Intent());
        CustomerInfoFragment home = home(main);
        // Each contact tap is made in turn, and none of them starts an activity.
        for (View contact : new View[] {home.mTvContentNumber, home.mTvContentFb, home.mTvContentInstagram, home.mTvContentWeb}) {
            await(() -> true);
            contact.performClick();
        }
        assertNull(shadowOf(main).getNextStartedActivity());

        // No customer stored and none loaded (the server is out of reach).
        server.stop();
        Authentication auth = AuthStorage.getAuthentication(app());
        auth.setCustomer(null);
        AuthStorage.saveAuthentication(app(), auth);
        MainActivity offline = openMain(new Intent());
        CustomerInfoFragment card = home(offline);
        await(() -> true);
        // Tapping the referral link with no customer must not start anything.
        card.mTvContentReferLink.performClick();
        await(() -> true);
        // iv_logout opens the overflow popup, whose subscribe item is hidden when there is no
        // customer.
        offline.findViewById(R.id.iv_logout).performClick();
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.subscribe).isVisible());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void overflowMenuTogglesTheSubscriptionAndOpensScreensAndPages() {
        MainActivity main = openMain(new Intent());
        CustomerInfoFragment home = home(main);
        View more = main.findViewById(R.id.iv_logout);
        more.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // A subscribed customer sees the unsubscribe title.
        assertEquals(main.getString(R.string.nav_unsubscribe), popup.getMenu().findItem(R.id.subscribe).getTitle().toString());
        // Calls the popup's listener directly, as tapping the item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.subscribe));
        // The toggle reaches the server, updates the card's customer and shows unsubscribe_done.
        await(() -> !home.loading && !home.customer.isSubscribe());
        assertFalse(server.store().account(1).customer.isSubscribe);
        assertEquals(main.getString(R.string.unsubscribe_done), ShadowToast.getTextOfLatestToast());
        await(() -> true);
        more.performClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item's title flips to subscribe on the next open.
        assertEquals(main.getString(R.string.nav_subscribe), popup.getMenu().findItem(R.id.subscribe).getTitle().toString());

        PopupMenu.OnMenuItemClickListener menu = shadowOf(popup).getOnMenuItemClickListener();
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.switchAccount));
        assertEquals(AccountListActivity.class.getName(), TestSupport.nextStarted(main));
        shadowOf(main).getNextStartedActivity();
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.settings));
        assertEquals(SettingsActivity.class.getName(), TestSupport.nextStarted(main));
        // The appointments and feedback items move the pager to pages 5 and 6, past the five pages
        // the bottom bar has items for.
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.appointments));
        assertEquals(5, main.binding.viewPager.getCurrentItem());
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.feedback));
        assertEquals(6, main.binding.viewPager.getCurrentItem());
    }

    @Test
    public void notificationsPageListsMarksUnreadAndOpensTheRoutedScreen() {
        // Eight notifications 30 to 37 days old, so they sort after the existing ones, oldest
        // last.
        for (int i = 0; i < 8; i++) {
            Store.Notification old = new Store.Notification();
            old.id = 100 + i;
            old.customer = 1;
            old.cid = 101;
            old.event = "SYSTEM_TYPE";
            old.message = "Old message " + i;
            old.createdAt = OffsetDateTime.now().minusDays(30 + i);
            server.store().notifications.add(old);
        }
        MainActivity main = openMain(new Intent().putExtra("arg_selected_tab", 3));
        NotificationFragment page = (NotificationFragment) main.fragmentAdapter.fragments.get(3);
        await(() -> !page.loading);
        layOut(main, 1920);
        // The first page holds 11 notifications.
        assertEquals(11, page.notifications.size());
        // Scrolling to the end of a page taller than the screen loads the next page.
        layOut(main, 900);
        // Scrolling near the end of the loaded rows makes the page fetch the next batch.
        page.mRvItem.scrollToPosition(12);
        layOut(main, 900);
        // After the next page all 15 are loaded, the oldest added one being last.
        await(() -> !page.loading && page.notifications.size() == 15);
        assertEquals("Old message 7", page.notifications.get(14).getMessage());
        page.mRvItem.scrollToPosition(0);
        layOut(main, 1920);
        // Rows 1..7 (0 is the list's header), newest first.
        View first = page.mRvItem.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Virgo Nails posted: Salon news #13", text(first.findViewById(R.id.tv_title)));
        assertTrue(highlighted(first.findViewById(R.id.mLayout)));
        // Row 6 is a notification already read, so it is not highlighted.
        View points = page.mRvItem.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("You earned 3 points. Balance: 120.", text(points.findViewById(R.id.tv_title)));
        assertFalse(highlighted(points.findViewById(R.id.mLayout)));

        // Tapping the news notification opens NewsDetailActivity for news 13.
        first.performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(13L, news.getLongExtra("arg_news_id", 0));
        layOut(main, 1920);
        // After the tap the row is shown as read.
        assertFalse(highlighted(page.mRvItem.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mLayout)));
    }

    private static LcFirebaseInstanceService pushService() {
        // Each call builds and creates a new service instance.
        return Robolectric.buildService(LcFirebaseInstanceService.class).create().get();
    }

    /** Hands the service a message whose data content is this notification; returns the posted one or null. */
    private static android.app.Notification push(long cid, String event, long value) {
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        // Counting before and after tells whether this message posted a notification.
        int before = shadowOf(manager).getAllNotifications().size();
        Bundle data = new Bundle();
        // The payload is JSON under the "content" key; the message holds HTML so the tests can
        // check the tags are stripped.
        data.putString("content", "{\"cid\":" + cid + ",\"event\":\"" + event + "\",\"value\":" + value
                + ",\"message\":\"<b>Hello</b> there\"}");
        pushService().onMessageReceived(new RemoteMessage(data));
        await(() -> true);
        List<android.app.Notification> posted = shadowOf(manager).getAllNotifications();
        // Returns null when nothing new was posted.
        return posted.size() > before ? posted.get(posted.size() - 1) : null;
    }

    private static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        // Clearing the record lets each call report only broadcasts sent since the previous call.
        shadowOf(app()).clearBroadcastIntents();
        return actions;
    }

    @Test
    public void pushForTheAccountPostsANotificationOpeningTheScreenOverHome() {
        // cid 101 belongs to the signed-in account.
        android.app.Notification posted = push(101, "CUSTOMER_NEWS_ADDED", 13);
        // The HTML message is shown as plain text.
        assertEquals("Hello there", shadowOf(posted).getContentText().toString());
        // The content intent opens a stack: MainActivity on tab 2 under the news detail screen.
        Intent[] stack = shadowOf(posted.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(2, stack[0].getIntExtra("arg_selected_tab", 0));
        assertEquals(NewsDetailActivity.class.getName(), stack[1].getComponent().getClassName());
        // A shown push also tells the badges and the customer card to reload.
        assertTrue(broadcasts().containsAll(Arrays.asList("firebase_receive_message", "no_customer_changed")));

        // The tapped detail screen loads the news the message names.
        NewsDetailActivity detail = TestSupport.launch(NewsDetailActivity.class, stack[1]).get();
        await(() -> detail.news != null);
        assertEquals(13, detail.news.getId());
    }

    @Test
    public void pushRoutingByEventPicksTheScreenAndTheHomeTab() {
        // Each row holds the event, the screen it opens, the id extra it carries (or null), and
        // the home tab under it.
        Object[][] routes = {
                {"BOOKING_CREATED_REMINDER", AddBookingActivity.class, "arg_booking_id", 1},
                {"CUSTOMER_FEEDBACK_RATE", PurchaseDetailActivity.class, "arg_purchase_id", 4},
                {"CUSTOMER_REMINDER_APPOINTMENT", AppointmentDetailActivity.class, "arg_appointment_id", 0},
                {"CUSTOMER_REMINDER_FILL_HEALTH_RECORD", HealthRecordActivity.class, null, 1},
                {"CUSTOMER_UPDATE_POINT", MainActivity.class, null, 0},
        };
        for (Object[] route : routes) {
            Intent[] stack = shadowOf(push(101, (String) route[0], 5).contentIntent).getSavedIntents();
            assertEquals(route[0].toString(), route[3], stack[0].getIntExtra("arg_selected_tab", 0));
            assertEquals(((Class<?>) route[1]).getName(), stack[1].getComponent().getClassName());
            if (route[2] != null) {
                // The pushed value 5 is passed as the screen's id extra.
                assertEquals(5L, stack[1].getLongExtra((String) route[2], 0));
            }
            // arg_to_review is true only for the purchase detail screen.
            assertEquals(route[1] == PurchaseDetailActivity.class, stack[1].getBooleanExtra("arg_to_review", false));
        }

        // An event with no screen posts nothing.
        broadcasts();
        assertNull(push(101, "SYSTEM_TYPE", 5));
        assertFalse(broadcasts().contains("firebase_receive_message"));
    }

    @Test
    public void pushForNoSavedAccountIsDroppedAndAnotherAccountsDoesNotReloadTheCard() throws Exception {
        // cid 999 matches no saved account: nothing is posted and nothing is broadcast.
        assertNull(push(999, "CUSTOMER_NEWS_ADDED", 13));
        assertTrue(broadcasts().isEmpty());

        // Ben is saved but anna is current: shown, without the card's reload.
        TestSupport.signIn("ben", "ben123");
        // Both accounts are saved and account 1 is made current again, so a push for the other
        // account is shown but only the unread counts reload.
        AuthStorage.setCurrent(app(), 1);
        assertNotNull(push(102, "CUSTOMER_NEWS_ADDED", 13));
        List<String> sent = broadcasts();
        assertTrue(sent.contains("firebase_receive_message"));
        assertFalse(sent.contains("no_customer_changed"));
    }

    @Test
    public void newTokenIsSavedAndRegisteredForEverySavedAccount() throws Exception {
        TestSupport.signIn("ben", "ben123");
        server.store().account(2).customer.point = 345;
        // The new token is kept in the app's shared preferences.
        pushService().onNewToken("device-7");
        assertEquals("device-7", app().getSharedPreferences("sp_loyalty_card", 0).getString("sp_firebase_token", null));
        // The token is registered for every saved account, here accounts 1 and 2.
        await(() -> registered(1, "device-7") && registered(2, "device-7"));
        Store.FirebaseToken token = server.store().deviceTokens.get(2).get(0);
        assertEquals("android", token.type);
        // The current account's customer is reloaded.
        await(() -> AuthStorage.getAuthentication(app()).getCustomer().getPoint() == 345);

        // A login registers the token again for the account signed in.
        server.store().deviceTokens.clear();
        LoginActivity login = TestSupport.launch(LoginActivity.class, new Intent()).get();
        ((EditText) login.findViewById(R.id.et_username)).setText("anna");
        ((EditText) login.findViewById(R.id.et_password)).setText("anna123");
        // Logging in through the form registers the stored token for the account signed in.
        login.findViewById(R.id.btn_login_action).performClick();
        await(() -> registered(1, "device-7"));
    }

    private boolean registered(int cid, String token) {
        List<Store.FirebaseToken> tokens = server.store().deviceTokens.get(cid);
        // A cid with no token list yet counts as not registered.
        return tokens != null && tokens.stream().anyMatch(t -> token.equals(t.registrationId));
    }
}
