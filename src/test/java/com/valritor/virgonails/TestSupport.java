package com.valritor.virgonails;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.io.model.Authentication;
import com.valritor.virgonails.io.model.Login;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.AuthStorage;
import unnamed.AppUtils;

/**
 * Test helpers: the server stand-in at the app's base URL with fresh data, an account signed in
 * through the login call, and waiting for calls that finish on the main thread.
 */
public final class TestSupport {
    private static final String SERVER_KEY = "virgonails.test.server";

    private TestSupport() {
    }

    /**
     * A fresh server stand-in on the base URL's port. A server left by another test class (which
     * Robolectric may load in another class loader) is stopped first.
     */
    public static StubServer startServer() {
        rearmClicks();
        Object previous = System.getProperties().get(SERVER_KEY);
        if (previous != null) {
            try {
                Method stop = previous.getClass().getMethod("stop");
                stop.invoke(previous);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        StubServer server = StubServer.start(18089);
        System.getProperties().put(SERVER_KEY, server);
        return server;
    }

    /**
     * ButterKnife ignores clicks until a main-looper post re-arms them; Robolectric drops posts
     * left at the end of a test, so each test starts re-armed.
     */
    private static void rearmClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static LoyaltyCardApp app() {
        return (LoyaltyCardApp) RuntimeEnvironment.getApplication();
    }

    /** Logs in through the server and saves the account as the current one, as the login screen does. */
    public static Authentication signIn(String username, String password) throws Exception {
        Authentication authentication = AppUtils.createRetrofit(null).create(AppApi.class)
                .login(new Login(username, password)).execute().body();
        authentication.setUserName(username);
        AuthStorage.saveAuthentication(app(), authentication);
        return authentication;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Measures and lays out a window's views at 1080 x height pixels, so lists have their rows. */
    public static void layOut(View root, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    public static void layOut(Activity activity, int height) {
        layOut(activity.getWindow().getDecorView(), height);
    }

    /** The text of the TextView with this id under parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A list row drawn with the unread background. */
    public static boolean highlighted(View row) {
        return row.getBackground() instanceof GradientDrawable
                && ((GradientDrawable) row.getBackground()).getColor().getDefaultColor() == 0xFFE8F5E9;
    }

    /** The text of the QR code drawn in the bitmap. */
    public static String decodeQr(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The date pickers under view, in layout order (a range dialog's start, then its end). */
    public static List<DatePicker> datePickers(View view) {
        List<DatePicker> found = new ArrayList<>();
        if (view instanceof DatePicker) {
            found.add((DatePicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(datePickers(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The activity the given one started last, or null. */
    public static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup();
    }
}
