/*
 * Application class that sets up the default font, the ObjectBox store and biometric support at
 * start-up. It also holds static biometric state that other code can read, or wait on through
 * OnFinishedListener.
 */
package com.valritor.virgonails;

import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDexApplication;

import com.valritor.virgonails.io.model.MyObjectBox;

import dev.skomlach.biometric.compat.BiometricAuthRequest;
import dev.skomlach.biometric.compat.BiometricPromptCompat;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.objectbox.BoxStore;

import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;

import unnamed.DispatchRunnable;

public class LoyaltyCardApp
  extends MultiDexApplication
{
  /**
   * Filled only once, when device info first becomes available.
   */
  public static final ArrayList<BiometricAuthRequest> authRequests = new ArrayList();
  public static boolean biometricReady = false;
  /**
   * Listeners registered before biometrics are ready; each is called once and the list is then
   * cleared.
   */
  public static final ArrayList<LoyaltyCardApp.OnFinishedListener> finishListeners = new ArrayList();
  public static boolean initialized = false;
  /**
   * The running application, for work that has no context of its own, such as the login call.
   */
  public static LoyaltyCardApp instance;
  public static final StateLock lock = new StateLock();
  public BoxStore boxStore;
  
  /**
   * Succeeds only once device info is non-null; the requests are then copied, the listeners run
   * and biometricReady set, in that order.
   */
  public final void initBiometrics()
  {
    BiometricPromptCompat.Companion companion = BiometricPromptCompat.Companion;
    if (companion.getDeviceInfo() != null)
    {
      authRequests.addAll(companion.getAvailableAuthRequests());
      for (LoyaltyCardApp.OnFinishedListener listener : finishListeners) {
        listener.onFinished();
      }
      finishListeners.clear();
      biometricReady = true;
      return;
    }
    // Device info is not available yet; try again in a second.
    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 18), 1000L);
  }
  
  @Override
  public final void onCreate()
  {
    super.onCreate();
    // Set before the rest of start-up, so code reached from here can already use it.
    instance = this;
    // Font setup runs in onCreate, so it is in place before any activity is created.
    CalligraphyConfig config = new CalligraphyConfig.Builder().setDefaultFontPath("fonts/helvetica-neue-regular.ttf").setFontAttrId(R.attr.fontPath).build();
    ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(config)).build());
    // The store goes under filesDir/objectbox/objectbox.
    boxStore = MyObjectBox.builder().androidContext(this).build();
    BiometricPromptCompat.Companion.init(new DispatchRunnable(this, 18));
  }
  
  public static final class StateLock {}
  
  public static abstract interface OnFinishedListener
  {
    public abstract void onFinished();
  }
}
