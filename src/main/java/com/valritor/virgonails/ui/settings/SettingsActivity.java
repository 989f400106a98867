/*
 * Settings for the signed-in account. It links to the password and health record screens, toggles
 * biometric login in AuthStorage, and starts logout. onLoggedOut removes the current account and
 * restarts the app at the login screen in a fresh task.
 */
package com.valritor.virgonails.ui.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valritor.virgonails.R;
import com.valritor.virgonails.ui.BaseAuthActivity;
import com.valritor.virgonails.ui.ChangePasswordActivity;
import com.valritor.virgonails.ui.HealthRecordActivity;
import com.valritor.virgonails.ui.LoginActivity;

import unnamed.AuthStorage;
import unnamed.DispatchRunnable;
import unnamed.ToolbarClickListener;

/**
 * Account settings: change password, health record, biometric login and logout.
 */
public class SettingsActivity extends BaseAuthActivity {
    /**
     * Made in onCreate as a dialog the user cannot dismiss. Nothing in this class shows it.
     */
    public ProgressDialog mPgLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class found no usable account and has already started login and finished this
        // screen.
        if (currentAuth == null) {
            return;
        }
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_settings);
        toolbar.setNavigationOnClickListener(new ToolbarClickListener(this));

        mPgLoading = new ProgressDialog(this);
        mPgLoading.setCancelable(false);

        findViewById(R.id.tvChangePassword).setOnClickListener(v -> startActivity(new Intent(this, ChangePasswordActivity.class)));
        findViewById(R.id.tvHealthRecord).setOnClickListener(v -> startActivity(new Intent(this, HealthRecordActivity.class)));
        SwitchMaterial bioLogin = findViewById(R.id.tvBioLogin);
        // The saved value is applied before the listener is attached, so setting the initial state
        // does not write to AuthStorage.
        bioLogin.setChecked(currentAuth.getBioAuth());
        // Each toggle writes to storage immediately. No confirmation is shown.
        bioLogin.setOnCheckedChangeListener((button, checked) -> AuthStorage.setBioAuth(this, checked));
        // A tap builds a DispatchRunnable with this activity and the number 20, then runs it at
        // once on the UI thread.
        findViewById(R.id.tvLogout).setOnClickListener(v -> new DispatchRunnable(this, 20).run());
    }

    /**
     * The current account is signed out on this device and the login screen opens.
     */
    public void onLoggedOut() {
        // Removed before the login screen starts, so login does not find this account as current.
        AuthStorage.removeCurrent(this);
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task leaves no signed-in screen to return to with back.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
