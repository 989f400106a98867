package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.valritor.virgonails.ui.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answer of the biometric prompt: "Success" opens the home screen; cancel or failure leaves the
 * login form as it is.
 */
public final class BioLoginCallback implements Function1<String, Unit> {
    private final LoginActivity activity;

    public BioLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(String result) {
        if ("Success".equals(result)) {
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(activity, 19));
        }
        return Unit.INSTANCE;
    }
}
