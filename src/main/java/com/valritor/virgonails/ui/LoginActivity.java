/*
 * Sign-in screen. onCreate binds views through ButterKnife and prefills the username from stored
 * authentication. It then either shows the biometric button, or prefills the decoded stored
 * password and widens the password field to the parent's end; an intent extra can start biometric
 * login straight away. A login tap or the keyboard's editor action checks both fields and posts
 * the credentials. A 200 with a body stores the authentication with the password re-encoded and
 * replaces the task with the main screen, while error bodies, other responses and network failures
 * close the progress dialog and report the failure.
 */
package com.valritor.virgonails.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.material.textfield.TextInputLayout;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.io.model.AppResponse;
import com.valritor.virgonails.io.model.Authentication;
import com.valritor.virgonails.io.model.Login;
import com.valritor.virgonails.ui.register.RegisterActivity;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import kotlin.text.StringsKt;

import unnamed.AuthStorage;
import unnamed.BioLoginCallback;
import unnamed.BiometricDialogHelperKt;
import unnamed.AppUtils;
import unnamed.PasswordCodec;
import unnamed.PasswordEditorActionListener;

public class LoginActivity extends AppCompatActivity {
    public static final int FLAG_NONE = 0;
    /**
     * The trimmed username from the latest attempt, read again in the response handler to label
     * the stored authentication.
     */
    public String username;
    public Retrofit retrofit;
    public AppApi api;
    public Authentication authentication;
    public ProgressDialog progressDialog;
    @BindView(R.id.etPassword)
    public EditText mEtPassword;
    @BindView(R.id.etUsername)
    public EditText mEtUsername;
    @BindView(R.id.ivBioLogin)
    public ImageView mIvBioLogin;
    @BindView(R.id.tilPassword)
    public TextInputLayout mTilPassword;
    @BindView(R.id.tilUsername)
    public TextInputLayout mTilUsername;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables from resources can be used in compat views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Static helper that takes the activity, so the response callback can report a failure: it
     * sets an error on the username field, moves focus there and closes the progress dialog.
     */
    public static void showLoginFailed(LoginActivity activity) {
        activity.mTilUsername.setError(activity.getString(R.string.err_msg_login_failed));
        activity.requestFocusAndShowKeyboard(activity.mEtUsername);
        activity.progressDialog.cancel();
    }

    public final void navigateToMain() {
        progressDialog.cancel();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes this screen and anything beneath it, so back from the
        // main screen does not return here; finish() ends this instance as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public final void requestFocusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the view-pump library intercept view inflation for this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        mEtPassword.setOnEditorActionListener(new PasswordEditorActionListener(this));

        progressDialog = new ProgressDialog(this, R.style.LightDialog);

        // Null when nothing has been stored; the fields then stay empty and the layout is left
        // untouched.
        Authentication auth = AuthStorage.getAuthentication(this);

        if (auth != null) {
            mEtUsername.setText(auth.getUserName());
            // With biometric login enabled, the password field stays empty and the biometric icon
            // is shown instead.
            if (auth.getBioAuth()) {
                mIvBioLogin.setVisibility(View.VISIBLE);
            } else {
                // The salt is removed from the outer decode by a literal, case-sensitive replace
                // before the inner decode; a null or empty stored password leaves the field empty.
                String password = auth.getPassword();
                PasswordCodec.Companion codec = PasswordCodec.Companion;
                // stored value is encode(salt + encode(password))
                mEtPassword.setText(password == null || password.length() == 0 ? null
                        : codec.decode(StringsKt.replace(codec.decode(password), codec.getSalt(), "", false)));

                mIvBioLogin.setVisibility(View.GONE);
                // Without the biometric icon, the password field is stretched to the parent's end
                // with the normal content padding as its end margin.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTilPassword.getLayoutParams();
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                params.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.content_padding_normal));
                mTilPassword.setLayoutParams(params);
            }
        }

        // Only the presence of the extra matters; its value is not read.
        if (getIntent().hasExtra("arg_bio_auth")) {
            onBioClick();
        }
    }

    @OnClick(R.id.btnLogin)
    public void onLoginClick() {
        // The password is checked only after the username passes, so each tap shows at most one
        // field error.
        boolean passed;

        username = mEtUsername.getText().toString().trim();
        if (username.isEmpty()) {
            mTilUsername.setError(getString(R.string.err_msg_username));
            requestFocusAndShowKeyboard(mEtUsername);
            passed = false;
        } else {
            // setErrorEnabled(false) clears any error left by an earlier failed attempt and hides
            // its area.
            mTilUsername.setErrorEnabled(false);
            passed = true;
        }

        if (!passed) return;

        // Whitespace-only passwords are rejected, and the trimmed text is what is sent below.
        if (mEtPassword.getText().toString().trim().isEmpty()) {
            mTilPassword.setError(getString(R.string.err_msg_password));
            requestFocusAndShowKeyboard(mEtPassword);
            passed = false;
        } else {
            mTilPassword.setErrorEnabled(false);
        }

        if (!passed) return;

        AppUtils.hideKeyboard(this, null);
        progressDialog.setMessage(getString(R.string.logining));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A new client is built on every attempt, here with a null context, and kept in the field
        // so the response handler can use it to convert error bodies.
        retrofit = AppUtils.createRetrofit(null);
        api = retrofit.create(AppApi.class);

        api.login(new Login(username, mEtPassword.getText().toString().trim()))
                .enqueue(new Callback<Authentication>() {
                    @Override
                    public final void onResponse(Call<Authentication> call, Response<Authentication> response) {
                        // Success needs a 2xx status, exactly 200 and a non-null body; a 204, or a
                        // 200 without a body, falls through to the final else.
                        if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                            authentication = response.body();
                            authentication.setUserName(username);
                            String password = mEtPassword.getText().toString();
                            PasswordCodec.Companion codec = PasswordCodec.Companion;
                            // The password is stored in the encoded form that onCreate decodes, so
                            // the next launch can prefill it; an empty field stores null.
                            authentication.setPassword(password == null || password.length() == 0 ? null
                                    : codec.encode(codec.getSalt() + codec.encode(password)));

                            AuthStorage.Companion.saveAuthentication(LoginActivity.this, authentication);
                            navigateToMain();
                            // Called after navigateToMain, which has already started the main
                            // screen and finished this one.
                            AppUtils.handleLoginSuccess(LoginActivity.this);
                        } else if (!response.isSuccessful() && response.errorBody() != null) {
                            // For non-2xx responses with an error body, the body is parsed as
                            // AppResponse by the same client that sent the request.
                            Converter converter = retrofit.responseBodyConverter(AppResponse.class,
                                    new Annotation[0]);

                            try {
                                AppResponse errorResponse = (AppResponse) converter.convert(response.errorBody());
                                // When errors are present, their detail appears in a dialog whose
                                // OK button only closes it; showLoginFailed runs afterwards either
                                // way.
                                if (errorResponse.getErrors() != null) {
                                    AlertDialog alertDialog =
                                            new AlertDialog.Builder(LoginActivity.this, R.style.LightDialog).create();
                                    alertDialog.setTitle(R.string.err_msg_login);
                                    alertDialog.setMessage(errorResponse.getErrors().getDetail());
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                                            (dialog, which) -> { });

                                    alertDialog.show();
                                    requestFocusAndShowKeyboard(mEtUsername);
                                    progressDialog.cancel();
                                }
                                showLoginFailed(LoginActivity.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                                showLoginFailed(LoginActivity.this);
                            }

                        } else {
                            showLoginFailed(LoginActivity.this);
                        }
                    }

                    @Override
                    public final void onFailure(Call<Authentication> call, Throwable t) {
                        // Only I/O failures, such as a lost connection, get the network toast;
                        // other failures just close the dialog without a message.
                        if (t instanceof IOException) {
                            Toast.makeText(LoginActivity.this,
                                    R.string.err_msg_network, Toast.LENGTH_LONG).show();
                        }
                        t.printStackTrace();
                        progressDialog.cancel();
                    }
                });
    }

    @OnClick(R.id.ivBioLogin)
    public void onBioClick() {
        // Biometric login is delegated to the helper, and its outcome goes to the callback created
        // with this activity.
        BiometricDialogHelperKt.checkBiometric(this, true, "", new BioLoginCallback(this));
    }

    @OnClick(R.id.btnForgotPass)
    public void onClickForgotPass() {
        startActivity(new Intent(this, ForgotPasswordAuthActivity.class));
    }

    @OnClick(R.id.tvSignup)
    public void onClickRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnEditorAction(R.id.etPassword)
    public boolean onLoginKeyboard() {
        // Returning true marks the editor action as handled once the normal login checks have run.
        onLoginClick();
        return true;
    }
}
