/*
 * Butter Knife binding for WebViewDetailActivity. It finds the toolbar, web view and progress bar
 * by id in the inflated root and assigns them to the activity, and unbind nulls them again. A
 * missing id or a view of the wrong type throws during construction.
 */
package com.valritor.virgonails.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.valritor.virgonails.R;

import butterknife.internal.Utils;

public class WebViewDetailActivity_ViewBinding implements Unbinder {
    public WebViewDetailActivity target;

    public WebViewDetailActivity_ViewBinding(WebViewDetailActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mWebView = Utils.castView(Utils.findRequiredView(source, R.id.webDataContent, "field 'mWebView'"), R.id.webDataContent, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public final void unbind() {
        WebViewDetailActivity target = this.target;
        // The first call clears target, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
