/*
 * Shows an HTML string passed in the intent, under a title taken from a second extra. A progress
 * bar is hidden once loading ends, whether it succeeds or fails. Without the "arg_url_content"
 * extra the activity closes before inflating anything.
 */
package com.valritor.virgonails.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valritor.virgonails.R;

public class WebViewDetailActivity extends BaseAuthActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.webDataContent)
    public WebView mWebView;

    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This check comes before setContentView and binding, so a bad launch never touches
        // mToolbar or mWebView.
        if(!getIntent().hasExtra("arg_url_content"))
        {
            WebViewDetailActivity.this.finish();
            return;
        }

        setContentView(R.layout.activity_web_detail);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(v -> finish());

        setTitle(getIntent().getStringExtra("arg_title_content"));

        mWebView.setDrawingCacheEnabled(false);
        mWebView.buildDrawingCache();

        String htmlContent =  getIntent().getStringExtra("arg_url_content");

        // The extra is loaded as HTML content, not fetched as a URL. Passed as is, so a "#" or "%"
        // in it is not read as URL syntax.
        mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        // Both the error callback and the finished callback hide the progress bar, so a failed
        // load does not leave it spinning. The client is installed during this same onCreate pass,
        // right after the load call.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                mProgressBar.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
