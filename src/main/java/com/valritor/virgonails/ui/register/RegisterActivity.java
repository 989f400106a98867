/*
 * Sign-up screen. It shows a fixed layout with a titled toolbar and has no other logic.
 */
package com.valritor.virgonails.ui.register;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.valritor.virgonails.R;
import com.valritor.virgonails.ui.BaseActivity;

import unnamed.ToolbarClickListener;

/**
 * Sign-up: accounts are made by the salon, so this screen tells how to get one.
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Extends BaseActivity, not BaseAuthActivity, so it opens without any saved account.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_register);
        // The toolbar's navigation icon is handled by ToolbarClickListener with this activity.
        toolbar.setNavigationOnClickListener(new ToolbarClickListener(this));
    }
}
