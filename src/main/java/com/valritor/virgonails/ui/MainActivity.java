/*
 * Runs the signed-in customer's home screen, where a bottom navigation bar drives a seven-page
 * ViewPager and unread counts from the API appear as badges on two bar items. onCreate builds the
 * pager, the API client, remote config and a broadcast receiver. It returns before any of that
 * when currentAuth is null. onResume and the broadcast both call fetchUnreadNotifications, and a
 * flag keeps that to one request at a time. When the stored start counter is 0, onCreate also
 * sends the device's current local time with its offset to the server. onDestroy unregisters the
 * receiver, cancels the pending calls and clears an app-wide flag.
 */
package com.valritor.virgonails.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mikepenz.iconics.IconicsDrawable;
import com.google.android.material.navigation.NavigationBarView;
import com.valritor.virgonails.LoyaltyCardApp;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.io.model.CurrentTimeZone;
import com.valritor.virgonails.io.model.CurrentTimeZoneResponse;
import com.valritor.virgonails.io.model.UnReadNotification;
import com.valritor.virgonails.ui.fragment.AppointmentsFragment;
import com.valritor.virgonails.ui.fragment.BookingsFragment;
import com.valritor.virgonails.ui.fragment.CustomerInfoFragment;
import com.valritor.virgonails.ui.fragment.FeedbackFragment;
import com.valritor.virgonails.ui.fragment.NewsFragment;
import com.valritor.virgonails.ui.fragment.PurchaseHistoryFragment;
import com.valritor.virgonails.ui.list_account.AccountListActivity;
import com.valritor.virgonails.ui.settings.SettingsActivity;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.ApiCallback;
import unnamed.ConfigActivateListener;
import unnamed.AppUtils;
import unnamed.MainBinding;
import unnamed.MainNavigator;
import unnamed.NotificationFragment;
import unnamed.PageChangeListener;
import unnamed.PrefsEditor;
import unnamed.TabPagerAdapter;
import unnamed.TimeZoneCallback;

/**
 * Home page, show the customer's info.
 */
public class MainActivity extends BaseAuthActivity implements MainNavigator {
  /**
   * onCreate compares the stored start counter against this value to decide whether to sync the
   * time zone.
   */
  public static final int DEFAULT_INT = 0;

  public MainBinding binding;

  public AppApi api;

  public Retrofit retrofit;

  /**
   * True while an unread-count request is in flight, and cleared in that request's onFinish.
   */
  public boolean fetchingUnread;

  /**
   * Kept so onDestroy can cancel the request if it is still pending.
   */
  public Call<UnReadNotification> unReadNotificationCall;

  public BroadcastReceiver notificationReceiver;

  // tab
  public TabPagerAdapter<Fragment> fragmentAdapter;

  public CustomerInfoFragment customerInfoFragment;

  public BookingsFragment bookingsFragment;

  public NewsFragment newsFragment;

  public NotificationFragment notificationFragment;

  public PurchaseHistoryFragment purchaseHistoryFragment;

  /**
   * Set only when onCreate requests a sync, so it stays null otherwise; onDestroy checks for that.
   */
  public Call<CurrentTimeZoneResponse> timeZoneCall;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no auth, none of the later setup runs, so binding, api and the fragments stay null.
    if (currentAuth == null) {
      return;
    }

    binding = MainBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    binding.navigation.setOnItemSelectedListener(navListener);

    //----- add icon to news menu
    MenuItem menuItem = binding.navigation.getMenu().findItem(R.id.navigation_news);
    IconicsDrawable newsIcon = new IconicsDrawable(this);
    newsIcon.setIcon(Ionicons.Icon.ion_android_list);
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // Converts 24 dp to pixels for the current screen; at a density of 2.0 this gives 48 px.
    int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics);
    newsIcon.setSizeYPx(iconSize);
    newsIcon.setSizeXPx(iconSize);
    newsIcon.setBounds(0, 0, iconSize, iconSize);
    newsIcon.invalidateSelf();
    newsIcon.setContourWidthPx((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            2, getResources().getDisplayMetrics()));
    newsIcon.setColorList(ColorStateList.valueOf(Color.WHITE));
    menuItem.setIcon(newsIcon);
    //----

    // setting view pager
    ViewPager viewPager = binding.viewPager;
    // Pages are indexed in the order they are added: 0 home, 1 booking, 2 news, 3 notification, 4
    // purchase history. navListener, openAppointments, openFeedback and onBackPressed all depend
    // on these indices.
    fragmentAdapter = new TabPagerAdapter<>(getSupportFragmentManager());
    customerInfoFragment = new CustomerInfoFragment();
    newsFragment = new NewsFragment();
    bookingsFragment = new BookingsFragment();
    purchaseHistoryFragment = new PurchaseHistoryFragment();
    notificationFragment = new NotificationFragment();
    fragmentAdapter.addFragment(customerInfoFragment, getString(R.string.title_home));
    fragmentAdapter.addFragment(bookingsFragment, getString(R.string.title_booking));
    fragmentAdapter.addFragment(newsFragment, getString(R.string.title_news));
    fragmentAdapter.addFragment(notificationFragment, getString(R.string.title_menu_notification));
    fragmentAdapter.addFragment(purchaseHistoryFragment, getString(R.string.title_purchase_history));
    // Appointments 5 and feedback 6 have no bottom-bar item; the home card's menu opens them.
    fragmentAdapter.addFragment(new AppointmentsFragment(), getString(R.string.title_appointments));
    fragmentAdapter.addFragment(new FeedbackFragment(), getString(R.string.title_feedback));
    // With seven pages, a limit of 6 keeps every page within range of any selected page, so the
    // pager does not destroy any of them.
    binding.viewPager.setOffscreenPageLimit(6);
    viewPager.setAdapter(fragmentAdapter);
    viewPager.addOnPageChangeListener(new PageChangeListener(this));
    // Without the extra the pager opens on page 0, the home page; ViewPager clamps an index that
    // is out of range to a valid page.
    int selectedTab = getIntent().getIntExtra("arg_selected_tab", 0);
    viewPager.setCurrentItem(selectedTab);

    retrofit = AppUtils.createRetrofit(this);
    api = retrofit.create(AppApi.class);

    // Get remote config instance.
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    // Remote values are fetched at most every 12 hours.
    FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
    // TimeUnit turns 12 hours into 43200 seconds.
    settingsBuilder.setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(12));
    remoteConfig.setConfigSettingsAsync(settingsBuilder.build());

    // In-app default values.
    Map<String, Object> remoteConfigDefaults = new HashMap<>();
    // The map is empty, so no in-app default values are registered.
    remoteConfig.setDefaultsAsync(remoteConfigDefaults);

    // Fetch and activate the remote values.
    remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this, new ConfigActivateListener(remoteConfig, this));

    // bind notification number receiver
    notificationReceiver = new BroadcastReceiver() {
      @Override
      public final void onReceive(Context context, Intent intent) {
        // Runs on the main thread for each broadcast with the action below; the in-flight flag
        // merges a burst of them into one request.
        fetchUnreadNotifications();
      }
    };
    registerReceiver(notificationReceiver, new IntentFilter("firebase_receive_message"));

    SharedPreferences pref = getSharedPreferences("sp_loyalty_card", MODE_PRIVATE);
    // A stored 0, or no stored value, keeps the counter at 0 and requests a sync. Any other value
    // n is written back as n + 1 with no sync; for example, 3 becomes 4.
    int numberOfStart = pref.getInt("sp_start_app_counter", 0);
    boolean doSync = false;
    if (numberOfStart == DEFAULT_INT ) {
      numberOfStart = 0;
      doSync = true;
    } else {
      numberOfStart += 1;
    }

    PrefsEditor.createEditor(this).putInt("sp_start_app_counter", numberOfStart).apply();

    if (doSync) {
      CurrentTimeZone timeZone = new CurrentTimeZone();
      Calendar cal = Calendar.getInstance();
      // The pattern gives a local time with an offset; the next step turns a trailing Z into
      // +00:00, so the server always gets the numeric offset form.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);
      sdf.setTimeZone(TimeZone.getDefault());

      String currentTime = sdf.format(cal.getTime());
      if (currentTime.endsWith("Z")) {
        currentTime = currentTime.substring(0, currentTime.length() - 1) + "+00:00";
      }
      timeZone.setCurrentTime(currentTime);
      // The request is tied to the signed-in customer's cid, which is safe to read because the
      // null-auth case returned earlier.
      timeZoneCall = api.updateTimeZone(currentAuth.getCid(), timeZone);
      timeZoneCall.enqueue(new TimeZoneCallback(this, this, retrofit));
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The receiver is null if onCreate returned early, so the null check keeps unregisterReceiver
    // from being called with it.
    if (notificationReceiver != null) {
      unregisterReceiver(notificationReceiver);
    }

    if (unReadNotificationCall != null) {
      unReadNotificationCall.cancel();
    }
    if(timeZoneCall !=null){
      timeZoneCall.cancel();
    }
    // Clears the app-wide initialized flag when this screen is destroyed.
    LoyaltyCardApp.initialized = false;
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Reloads the cached customer when the running activity gets a new intent. If the field is
    // unset, it uses adapter page 0, which onCreate fills with the customer info fragment.
    if (customerInfoFragment != null) {
      customerInfoFragment.loadCachedCustomer();
    } else {
      CustomerInfoFragment fragment = (CustomerInfoFragment) fragmentAdapter.fragments.get(0);
      if (fragment != null)
        fragment.loadCachedCustomer();
    }
  }

  @Override
  public final void onBackPressed() {
    // Back from any other page goes to home first, and only Back on home leaves the activity.
    if (binding.viewPager.getCurrentItem() != 0) {
      binding.viewPager.setCurrentItem(0);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    fetchUnreadNotifications();
  }

  @Override
  public final void resetToHomeTab() {
    binding.viewPager.setCurrentItem(0);
  }

  public final void fetchUnreadNotifications() {
    // Skips the call while one is already running, so a resume and a broadcast arriving together
    // make one request.
    if (fetchingUnread) {
      return;
    }

    fetchingUnread = true;
    unReadNotificationCall = api.getUnReadNotification();
    unReadNotificationCall.enqueue(new ApiCallback<UnReadNotification>(this, retrofit) {
      @Override
      public final void onFinish() {
        // Clearing the flag here lets the next resume or broadcast start a new request.
        fetchingUnread = false;
      }

      @Override
      public final void onSuccess(UnReadNotification unReadNotification, Response<UnReadNotification> response) {
        // A null body hides both the news badge and the booking badge.
        if (unReadNotification == null) {
          MainActivity.this.setBadgeCount(R.id.navigation_news, 0);
          MainActivity.this.setBadgeCount(R.id.navigation_booking, 0);
        } else {
          MainActivity.this.setBadgeCount(R.id.navigation_news, unReadNotification.getUnReadNews());
          MainActivity.this.setBadgeCount(R.id.navigation_booking, unReadNotification.getUnReadBooking());
        }
      }
    });
  }

  /**
   * The badge object is created once per item and reused. A count of 0 or less hides it and clears
   * its number, and a positive count shows it, for example 3 on news.
   */
  public final void setBadgeCount(@IdRes int itemId, int count) {
    BadgeDrawable badgeDrawable = binding.navigation.getOrCreateBadge(itemId);
    if (count > 0) {
      badgeDrawable.setNumber(count);
      badgeDrawable.setVisible(true);
    } else {
      badgeDrawable.setVisible(false);
      if (badgeDrawable.hasNumber()) {
        badgeDrawable.clearNumber();
      }
    }
  }

  /**
   * Intentionally left empty; the customer-loaded callback needs no action here.
   */
  @Override
  public final void onCustomerLoaded() {

  }

  @Override
  public final void openAppointments() {
    // Pages 5 and 6 have no bar item, so they can only be reached through these methods.
    binding.viewPager.setCurrentItem(5);
  }

  @Override
  public final void openFeedback() {
    binding.viewPager.setCurrentItem(6);
  }

  @Override
  public final void openAccountList() {
    startActivity(new Intent(this, AccountListActivity.class));
  }

  @Override
  public final void openSettings() {
    startActivity(new Intent(this, SettingsActivity.class));
  }

  /**
   * Each of the five items moves the pager to its page; any other item returns false, so the bar
   * does not mark it as selected.
   */
  public NavigationBarView.OnItemSelectedListener navListener = new NavigationBarView.OnItemSelectedListener() {
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
      // Each of the five items maps to its page. Any other item returns false, so the bar does
      // not mark it selected.
      switch (item.getItemId()) {
        case R.id.navigation_home:
          binding.viewPager.setCurrentItem(0);
          return true;
        case R.id.navigation_booking:
          binding.viewPager.setCurrentItem(1);
          return true;
        case R.id.navigation_news:
          binding.viewPager.setCurrentItem(2);
          return true;
        case R.id.navigation_notification:
          binding.viewPager.setCurrentItem(3);
          return true;
        case R.id.navigation_purchase_history:
          binding.viewPager.setCurrentItem(4);
          return true;
      }
      return false;
    }
  };
}
