/*
 * In-app browser for the URL in the "key_url" extra. The chrome client lays a page's full-screen
 * view over the activity content and switches the orientation, while the WebViewClient hands
 * non-web links to other apps and hides the loading bar once a page finishes. Back leaves full
 * screen first, then walks back through the page history, and only then leaves the screen. The
 * layout also has a version label and an update button that passes this app's package name to
 * AppQuery.
 */
package app.ui;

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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garralia.chromer.R;

import base.BaseActivity;
import R.AppContextProvider;
import R.AppQuery;
import util.WebViewHelper;

public class WebViewActivity extends BaseActivity {
    /**
     * onInit replaces this with the extra, which is null if the caller did not set it.
     */
    private String url = "";

    /**
     * progressBar covers the first load until onPageFinished; secondaryProgressBar shows the
     * progress percentage and hides at 100.
     */
    private ProgressBar progressBar, secondaryProgressBar;
    private WebView webView;

    /**
     * customView is non-null exactly while a page's full-screen view is attached to
     * contentContainer.
     */
    private View customView;
    private ViewGroup contentContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private WebViewHelper.ChromeCallback chromeClient = new WebViewHelper.ChromeCallback() {
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // Only one full-screen view can show at a time, so a second request is refused by
            // telling its callback at once that it is hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            customView = view;
            customViewCallback = callback;
            // MATCH_PARENT in both dimensions, so the video covers the whole content area.
            contentContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Landscape is requested 400 ms after the view is added, through a Handler on the
            // current thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }, 400);
        }

        @Override
        public void onHideCustomView() {
            // A hide with nothing showing does nothing, which also leaves the orientation
            // unchanged.
            if (customView == null) {
                return;
            }
            contentContainer.removeView(customView);
            customView = null;
            // Exceptions from the page's callback are ignored, so the orientation is still reset
            // to portrait.
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception ex) {
            }

            WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, 40 shows the bar at 40, and 100 hides it.
            if (newProgress == 100) {
                secondaryProgressBar.setVisibility(View.GONE);
            } else {
                secondaryProgressBar.setVisibility(View.VISIBLE);
                secondaryProgressBar.setProgress(newProgress);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("key_url");

        progressBar = findViewById(R.id.pgb_web_loading);
        secondaryProgressBar = findViewById(R.id.pgb_web_loading_fade);
        webView = findViewById(R.id.wv_web_content);
        contentContainer = findViewById(android.R.id.content);

        WebViewHelper.configure(webView, chromeClient);
        final WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                // Any scheme other than http or https, including a URL with no scheme, is offered
                // to other apps through ACTION_VIEW when one can handle it. Returning true keeps
                // the WebView from loading it even when no app can.
                if (!"http".equals(scheme) && !"https".equals(scheme)) {
                    Intent jump = new Intent(Intent.ACTION_VIEW);
                    jump.setData(request.getUrl());
                    if (AppContextProvider.canResolveIntent(jump)) {
                        startActivity(jump);
                    }

                    return true;
                }
                // Web links keep the default handling, so they load inside this WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                final String url = uri.toString();

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        webView.setWebViewClient(webViewClient);

        // loadUrl is asynchronous, so the bar shown just after it appears before onPageFinished
        // hides it.
        webView.loadUrl(url);
        progressBar.setVisibility(View.VISIBLE);
        TextView updateText = findViewById(R.id.tv_update_version);
        // Only this view is null-checked; R.id.ll_check_update must exist in the layout.
        if (updateText != null) {
            String versionName = "1.5.7.3";
            updateText.setText(versionName);
        }

        View updateBtn = findViewById(R.id.ll_check_update);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppQuery.openPlayStore(WebViewActivity.this, getPackageName());
            }
        });
    }


    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key; otherwise the default handling closes the screen.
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
}
