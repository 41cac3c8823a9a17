package util;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewHelper {

    /**
     * Receives the page's chrome events (fullscreen video, progress) and the WebView's key events.
     */
    public abstract static class ChromeCallback extends WebChromeClient implements View.OnKeyListener {
    }

    /**
     * Turns on JavaScript and DOM storage, and routes the chrome and key events to the callback.
     */
    public static void configure(WebView webView, ChromeCallback callback) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(callback);
        webView.setOnKeyListener(callback);
    }
}
