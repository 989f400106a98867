package com.valritor.virgonails.ui;

import android.content.Intent;
import android.os.Bundle;

import com.valritor.virgonails.LoyaltyCardApp;
import com.valritor.virgonails.io.model.Authentication;

import unnamed.AuthStorage;

/**
 * Base of the screens that need a signed-in account. With no saved account the login screen opens
 * instead; an account with biometric login asks for it once per start of the app.
 */
public class BaseAuthActivity extends BaseActivity {
    public Authentication currentAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentAuth = AuthStorage.getAuthentication(this);
        if (currentAuth == null || (currentAuth.getBioAuth() && !LoyaltyCardApp.initialized)) {
            Intent login = new Intent(this, LoginActivity.class);
            if (currentAuth != null) {
                login.putExtra("arg_bio_auth", true);
                currentAuth = null;
            }
            startActivity(login);
            finish();
        }
    }
}
