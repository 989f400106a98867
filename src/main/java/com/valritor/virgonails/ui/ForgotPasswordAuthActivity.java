/*
 * Starts password recovery from an email address. A tap on submit trims the entered email and
 * checks it against the platform email pattern. If it is valid and no request is running, it shows
 * a progress dialog, records the email in requestBody and enqueues a lookup of the shops tied to
 * that email. The Retrofit client and API are created on the first valid submission and reused
 * afterwards. Fields such as requesting, emailCenters, requestBody and requestPasswordCall are
 * public, so the callback and listener objects handed this activity can reach them.
 */
package com.valritor.virgonails.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.io.model.RequestPassword;
import com.valritor.virgonails.io.model.ShopByEmail;

import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

import unnamed.AppUtils;
import kotlin.text.StringsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import unnamed.FindCenterCallback;
import unnamed.ForgotPasswordListener;
import kotlin.jvm.functions.Function3;
import okhttp3.MultipartBody;
import unnamed.ToolbarClickListener;
import okhttp3.RequestBody;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import unnamed.ViewIds;

public final class ForgotPasswordAuthActivity extends BaseActivity {
    public static final int STATE_IDLE = 0;
    public List<ShopByEmail> emailCenters;
    /**
     * Set when a lookup starts and never cleared in this class, so this handler ignores valid taps
     * after the first.
     */
    public boolean requesting;
    public ProgressDialog progressDialog;
    public Call<List<ShopByEmail>> findCenterCall;
    public Call<RequestPassword> requestPasswordCall;
    public Retrofit retrofit;
    public AppApi api;
    // views looked up by id, cached after the first lookup
    public LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Starts as two empty strings; only its email is filled in here, just before the lookup is
     * sent.
     */
    public RequestPassword requestBody = new RequestPassword("", "");
    /**
     * Created together with the activity and given it; this class attaches it to no view.
     */
    public final ForgotPasswordListener clickListener = new ForgotPasswordListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        int toolbar = ViewIds.toolbar;
        setSupportActionBar((Toolbar) findCachedView(toolbar));

        ((Toolbar) findCachedView(toolbar)).setNavigationOnClickListener(new ToolbarClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.loading);
        // Non-cancelable so back cannot hide it while a request runs.
        progressDialog.setCancelable(false);

        Button btnSubmit = (Button) findCachedView(ViewIds.btnSubmit);

        final class SubmitClickHandler extends SuspendLambda
                implements Function3<CoroutineScope, View, Continuation<? super Unit>, Object> {

            SubmitClickHandler(Continuation<? super Unit> completion) {
                super(3, (Continuation) completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                ForgotPasswordAuthActivity activity = ForgotPasswordAuthActivity.this;
                int etEmail = ViewIds.etEmail;
                Editable text = ((EditText) activity.findCachedView(etEmail)).getText();
                // With a null Editable the tap does nothing: no error is shown and no request is
                // sent.
                if (text != null) {
                    String email = StringsKt.trim(text.toString()).toString();
                    // Validation runs before the requesting check, so a bad address still shows
                    // its error while a request is running.
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        ((TextInputLayout) activity.findCachedView(ViewIds.tilEmail)).setError(null);
                        if (!activity.requesting) {
                            activity.requesting = true;
                            activity.progressDialog.show();
                            activity.requestBody.setEmail(email);

                            AppUtils.hideKeyboard(activity, activity.findCachedView(etEmail));

                            // Built lazily, so the first valid submission creates the client with
                            // this activity as context and later ones reuse it.
                            if (activity.retrofit == null) {
                                activity.retrofit = AppUtils.createRetrofit(activity);
                                activity.api = activity.retrofit.create(AppApi.class);
                            }

                            Call<List<ShopByEmail>> call = activity.api.findCenterByEmail(
                                    MultipartBody.Part.Companion.createFormData("email", null, RequestBody.Companion.create(email, null)));
                            activity.findCenterCall = call;
                            call.enqueue(new FindCenterCallback(activity, activity.retrofit));
                        }
                    } else {
                        ((TextInputLayout) activity.findCachedView(ViewIds.tilEmail))
                                .setError(activity.getText(R.string.hint_email));
                    }
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(CoroutineScope scope, View view, Continuation<? super Unit> completion) {
                // A fresh handler runs its body at once with Unit as the resumed value, so each
                // tap is handled synchronously.
                return new SubmitClickHandler(completion).invokeSuspend(Unit.INSTANCE);
            }
        }
        AppUtils.onClick(btnSubmit, new SubmitClickHandler(null));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so their callbacks do not touch a destroyed screen.
        if (findCenterCall != null) findCenterCall.cancel();
        // Both calls are checked separately because either may still be null if that request was
        // never made.
        if (requestPasswordCall != null) requestPasswordCall.cancel();
    }

    /**
     * Only found views are cached, so a missing id triggers findViewById on every call.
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
