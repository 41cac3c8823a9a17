/*
 * A WebView screen that loads the URL from the "key_url" intent extra after getLoadDelay
 * milliseconds. It shows a loading bar until the page finishes and a progress bar while pages
 * load. Full-screen content from WebChromeClient is laid over android.R.id.content in landscape,
 * and the back key closes it before going back in web history. Links with http or https stay in
 * the WebView, while other schemes go to an ACTION_VIEW activity when one resolves. Subclasses can
 * override getLoadDelay, shouldBlockUrl and onPageLoaded.
 */
package com.garralia.chromer.ac;

import base.BaseActivity;

import R.AppContextProvider;
import util.WebViewHelper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;

public class CommonWebActivity extends BaseActivity{
    @Nullable
    private ProgressBar loadingBar;
    private ProgressBar progressBar;
    @Nullable
    private ViewGroup contentContainer;
    @Nullable
    private WebView webView;
    private String url = "";

    @Nullable
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected int getLayoutId() {
        return 2131427358;
    }

    private WebViewHelper.ChromeCallback chromeClient = new WebViewHelper.ChromeCallback() {
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A second show request while one is displayed is refused at once through its own
            // callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            customViewCallback = callback;
            contentContainer.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Landscape is requested 400 ms later, on a Handler bound to the calling thread's
            // looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }
            }, 400);

        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {

            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100, and at any other value it is shown with the new progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }

        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no view is shown, so a second hide request has no effect.
            if (customView == null)
                return;

            contentContainer.removeView(customView);
            customView = null;
            // Any exception from the callback is swallowed, so portrait orientation is still
            // restored.
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception e) {

            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    };


    @Override
    protected void onInit(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("key_url");

        loadingBar = findViewById(2131231130);
        progressBar = findViewById(2131231133);
        webView = findViewById(2131231310);
        // The activity's root content frame, which hosts the full-screen view above the layout.
        contentContainer = findViewById(android.R.id.content);

        WebViewHelper.configure(webView, chromeClient);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading bar is hidden before the onPageLoaded hook runs, for each finished
                // page.
                loadingBar.setVisibility(View.GONE);
                onPageLoaded(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (shouldBlockUrl(uri.toString())) {
                    // A blocked request gets an empty text/plain body instead of the network
                    // response.
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                // super.shouldOverrideUrlLoading returns false by default, so http and https pages
                // load in the WebView.
                if ("http".equals(scheme) || "https".equals(scheme))
                    return super.shouldOverrideUrlLoading(view, request);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(request.getUrl());
                if (AppContextProvider.canResolveIntent(intent)) {
                    startActivity(intent);
                }
                // Returns true even when no activity handles the intent, so a scheme such as
                // "mailto" never loads in the WebView.
                return true;
            }
        });
        // The load is posted, even with a delay of 0, and it is skipped if the activity is
        // finishing or destroyed by the time it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != webView && !isFinishing() && !isDestroyed())
                    webView.loadUrl(url);
            }
        }, getLoadDelay());
        loadingBar.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null)
            webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For the back key, an open custom view is closed first, then web history is used. With
        // neither, the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                chromeClient.onHideCustomView();
                return true;
            } else if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView)
            webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != webView)
            webView.onResume();
    }

    protected void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }


    protected void reloadPage() {
        if (null != webView) {
            // The loading bar is shown again and hidden by onPageFinished when the reload
            // completes.
            loadingBar.setVisibility(View.VISIBLE);
            webView.reload();
        }
    }

    /**
     * Delay in milliseconds before the first loadUrl. The default 0 still posts the load to the
     * next pass of the message loop.
     */
    protected long getLoadDelay() {
        return 0;
    }

    /**
     * Called for every request the WebView makes. The default blocks nothing.
     */
    protected boolean shouldBlockUrl(String url) {
        return false;
    }

    protected void onPageLoaded(String url) {
    }


}
