package com.valritor.virgonails.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.king.zxing.CameraScan;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base of the app's screens: views are inflated through the app's font pipeline.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The result extra under which the QR scanner returns the scanned text.
     */
    public static final String EXTRA_KEY_QR_CODE = CameraScan.SCAN_RESULT;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
