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

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.CallbackRunnable;
import unnamed.CollectionUtils;
import unnamed.DispatchRunnable;
import unnamed.InflationPipeline;
import unnamed.StoreBuilder;
import unnamed.StringBuilderKt;

/**
 * Sets up font inflation, the ObjectBox store and biometric support when the process starts.
 */
public class LoyaltyCardApp
  extends MultiDexApplication
{
  public static final ArrayList<BiometricAuthRequest> authRequests = new ArrayList();
  public static boolean biometricReady = false;
  public static final ArrayList<LoyaltyCardApp.OnFinishedListener> finishListeners = new ArrayList();
  public static boolean initialized = false;
  public static final StateLock lock = new StateLock();
  public BoxStore boxStore;
  
  /**
   * When device info is present, queued finish listeners run once and the list is cleared.
   * biometricReady becomes true only after they have run.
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
    ArrayList interceptors = new ArrayList();
    // The default font is set through a one-element interceptor list installed as the shared
    // inflation pipeline.
    CalligraphyConfig config = new CalligraphyConfig.Builder().setDefaultFontPath("fonts/helvetica-neue-regular.ttf").setFontAttrId(R.attr.fontPath).build();
    interceptors.add(new CalligraphyInterceptor(config));
    List interceptorList = CollectionUtils.toList(interceptors);
    InflationPipeline.instance = new InflationPipeline(interceptorList, true, true);
    StoreBuilder builder = MyObjectBox.builder();
    Object context;
    try
    {
      // Context and files dir are looked up by reflection. Any failure is rethrown as a
      // RuntimeException, which stops app start.
      context = getClass().getMethod("getApplicationContext").invoke(this);
    }
    catch (Exception e)
    {
      throw new RuntimeException("context must be a valid Android Context", e);
    }
    builder.context = context;
    File filesDir;
    try
    {
      Method getFilesDir = getClass().getMethod("getFilesDir");
      filesDir = (File)getFilesDir.invoke(this);
      // A null files dir is requested once more. A second null leads to the IllegalStateException
      // below.
      if (filesDir == null)
      {
        System.err.println("getFilesDir() returned null - retrying once...");
        filesDir = (File)getFilesDir.invoke(this);
      }
    }
    catch (Exception e)
    {
      throw new RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)", e);
    }
    if (filesDir == null) {
      throw new IllegalStateException("Android files dir is null");
    }
    if (!filesDir.exists()) {
      throw new IllegalStateException("Android files dir does not exist");
    }
    String name = "objectbox";
    File baseDir = new File(filesDir, "objectbox");
    if (!baseDir.exists())
    {
      // The mkdir result is ignored and existence is checked again, so a directory created in the
      // meantime still counts.
      baseDir.mkdir();
      if (!baseDir.exists())
      {
        String message = StringBuilderKt.newBuilder("Could not init Android base dir at ").append(baseDir.getAbsolutePath()).toString();
        throw new RuntimeException(message);
      }
    }
    // An existing plain file at this path stops start-up.
    if (!baseDir.isDirectory())
    {
      String message = StringBuilderKt.newBuilder("Android base dir is not a dir: ").append(baseDir.getAbsolutePath()).toString();
      throw new RuntimeException(message);
    }
    // Only when no directory was configured. The store then goes under filesDir/objectbox/<name>,
    // with name defaulting to "objectbox", giving filesDir/objectbox/objectbox.
    if (builder.directory == null)
    {
      String configuredName = builder.name;
      if (configuredName != null) {
        name = configuredName;
      }
      builder.name = name;
      builder.directory = new File(baseDir, name);
    }
    boxStore = new BoxStore(builder);
    // Biometric init comes last, after the store is open.
    BiometricPromptCompat.Companion.init(new CallbackRunnable(this, 7));
  }
  
  public static final class StateLock {}
  
  public static abstract interface OnFinishedListener
  {
    public abstract void onFinished();
  }
}
