/*
 * Lets a signed-in user change their password. A tap on the change button runs a validation chain
 * over three text fields, and once all three pass it disables the button, shows a blocking
 * progress dialog and enqueues a change request for the current customer id. The submitting flag
 * keeps taps from overlapping. The click handler reads the Retrofit instance and API built at the
 * end of onCreate, and onDestroy cancels the stored call. Views are fetched through a small
 * per-activity cache.
 */
package com.valritor.virgonails.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.io.model.ChangePassword;
import com.valritor.virgonails.io.model.Customer;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

import unnamed.AppUtils;
import unnamed.ChangePasswordCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function3;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.ToolbarClickListener;
import kotlin.Unit;
import unnamed.ViewIds;

public final class ChangePasswordActivity extends BaseAuthActivity {
    public static final int STATE_IDLE = 0;
    /**
     * Set at the start of a tap's handling and cleared on each validation failure, but left set
     * once a request is enqueued, so this code ignores later taps.
     */
    public boolean submitting;
    public ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can cancel the request that is still in flight.
     */
    public Call<Customer> changePassCall;
    public Retrofit retrofit;
    public AppApi api;
    // views looked up by id, cached after the first lookup
    public LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Focus must succeed before the soft keyboard is forced visible; if the view refuses focus,
     * the window's input mode is left unchanged.
     */
    public final void requestFocusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        int toolbar = ViewIds.toolbar;
        // The layout's toolbar becomes the action bar, which is what lets the two
        // getSupportActionBar calls below return it; both are null-checked anyway.
        setSupportActionBar((Toolbar) findCachedView(toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar titleBar = getSupportActionBar();
        if (titleBar != null) {
            titleBar.setTitle(getString(R.string.change_pass_text));
        }

        ((Toolbar) findCachedView(toolbar)).setNavigationOnClickListener(new ToolbarClickListener(this));

        progressDialog = new ProgressDialog(this);
        // Non-cancelable so the user cannot dismiss the dialog with back while the request runs.
        progressDialog.setCancelable(false);

        Button btnChangePassword = (Button) findCachedView(ViewIds.btnChangePassword);

        // The click body is a suspend lambda taking (scope, view, continuation); only invoke and
        // invokeSuspend are used, and the scope and view arguments are ignored.
        final class SubmitClickHandler extends SuspendLambda
                implements Function3<CoroutineScope, View, Continuation<? super Unit>, Object> {

            SubmitClickHandler(Continuation<? super Unit> completion) {
                super(3, (Continuation) completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                ChangePasswordActivity activity = ChangePasswordActivity.this;
                // A second tap while submitting is true falls straight through to the return.
                if (!activity.submitting) {
                    activity.submitting = true;
                    AppUtils.hideKeyboard(activity, null);
                    int etCurrentPass = ViewIds.etCurrentPass;
                    String pass = String.valueOf(((TextInputEditText) activity.findCachedView(etCurrentPass)).getText());
                    // isBlank rejects empty and whitespace-only text such as "   "; the error,
                    // focus and flag reset then end this tap.
                    if (StringsKt.isBlank(pass)) {
                        ((TextInputLayout) activity.findCachedView(ViewIds.tilCurrentPass))
                                .setError(activity.getText(R.string.err_msg_password));
                        activity.requestFocusAndShowKeyboard(activity.findCachedView(etCurrentPass));
                        activity.submitting = false;
                    } else {
                        ((TextInputLayout) activity.findCachedView(ViewIds.tilCurrentPass)).setError(null);
                        int etNewPass = ViewIds.etNewPass;
                        String newPass = String.valueOf(((TextInputEditText) activity.findCachedView(etNewPass)).getText());
                        // The same blank rule applies to the new password, which is then compared
                        // only with the confirmation field.
                        if (StringsKt.isBlank(newPass)) {
                            ((TextInputLayout) activity.findCachedView(ViewIds.tilNewPass))
                                    .setError(activity.getText(R.string.err_msg_passwword_invalid));
                            activity.requestFocusAndShowKeyboard(activity.findCachedView(etNewPass));
                            activity.submitting = false;
                        } else {
                            ((TextInputLayout) activity.findCachedView(ViewIds.tilNewPass)).setError(null);
                            int etNewPassAgain = ViewIds.etNewPassAgain;
                            // The confirmation must match exactly, with no trimming, so new "abc"
                            // against confirm "abc " is a mismatch and marks the third field.
                            if (!Intrinsics.areEqual(newPass,
                                    String.valueOf(((TextInputEditText) activity.findCachedView(etNewPassAgain)).getText()))) {
                                ((TextInputLayout) activity.findCachedView(ViewIds.tilNewPassAgain))
                                        .setError(activity.getText(R.string.err_msg_password_different));
                                activity.requestFocusAndShowKeyboard(activity.findCachedView(etNewPassAgain));
                                activity.submitting = false;
                            } else {
                                ((TextInputLayout) activity.findCachedView(ViewIds.tilNewPassAgain)).setError(null);
                                ((Button) activity.findCachedView(ViewIds.btnChangePassword)).setEnabled(false);
                                activity.progressDialog.setMessage(activity.getText(R.string.change_pass_loading));
                                activity.progressDialog.show();

                                // The request body pairs the current and new password and is keyed
                                // by the customer id from the inherited current authentication.
                                Call<Customer> call = activity.api.changePassword(
                                        activity.currentAuth.getCid(),
                                        new ChangePassword(pass, newPass));
                                activity.changePassCall = call;
                                // The callback receives the activity and this Retrofit instance,
                                // and the response is handled there rather than here.
                                call.enqueue(new ChangePasswordCallback(activity, activity.retrofit));
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(CoroutineScope scope, View view, Continuation<? super Unit> completion) {
                // Each call builds a fresh handler and runs its body at once with Unit as the
                // resumed value, so the whole chain runs synchronously inside invoke.
                return new SubmitClickHandler(completion).invokeSuspend(Unit.INSTANCE);
            }
        }
        // This null-continuation instance only serves as the object whose invoke creates the
        // working handlers.
        AppUtils.onClick(btnChangePassword, new SubmitClickHandler(null));

        // init retrofit
        retrofit = AppUtils.createRetrofit(this);
        // Built after the click handler is registered, which is fine because the handler reads api
        // and retrofit only when a tap arrives.
        api = retrofit.create(AppApi.class);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (changePassCall != null) {
            // Cancelling keeps the callback from running against a destroyed activity.
            changePassCall.cancel();
        }
    }

    /**
     * Only non-null results are cached, so an id missing from the layout triggers findViewById
     * again on every call.
     */
    public final View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
