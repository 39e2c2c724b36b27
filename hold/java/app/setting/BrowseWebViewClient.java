package app.setting;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.widget.ContentLoadingProgressBar;

import com.selletra.wifi.module.setting.SimpleBrowseActivity;
import com.mopub.mobileads.R;

public final class BrowseWebViewClient extends WebViewClient {
    public final SimpleBrowseActivity activity;
    public final String url;

    public BrowseWebViewClient(SimpleBrowseActivity activity, String str) {
        this.activity = activity;
        this.url = str;
        ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) activity.findCachedView(R.id.progress_bar);
        // Resets the bar under its own lock, the same lock onPageFinished takes, so the two never
        // interleave; f is posted at most once, 500 ms later.
        synchronized (contentLoadingProgressBar) {
            contentLoadingProgressBar.a = -1;
            contentLoadingProgressBar.d = false;
            contentLoadingProgressBar.removeCallbacks(contentLoadingProgressBar.e);
            contentLoadingProgressBar.b = false;
            if (!contentLoadingProgressBar.c) {
                contentLoadingProgressBar.postDelayed(contentLoadingProgressBar.f, 500);
                contentLoadingProgressBar.c = true;
            }
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) this.activity.findCachedView(R.id.progress_bar);
        synchronized (contentLoadingProgressBar) {
            contentLoadingProgressBar.d = true;
            contentLoadingProgressBar.removeCallbacks(contentLoadingProgressBar.f);
            contentLoadingProgressBar.c = false;
            long currentTimeMillis = System.currentTimeMillis();
            long j = contentLoadingProgressBar.a;
            long j2 = currentTimeMillis - j;
            // Hides at once if 500 ms have passed or a is still -1 (8 is GONE). Otherwise e is
            // posted for the remaining time: 200 ms elapsed posts it after 300 ms.
            if (j2 >= 500 || j == -1) {
                contentLoadingProgressBar.setVisibility(8);
            } else if (!contentLoadingProgressBar.b) {
                contentLoadingProgressBar.postDelayed(contentLoadingProgressBar.e, 500 - j2);
                contentLoadingProgressBar.b = true;
            }
        }
        // setup runs after the bar handling on every finished page.
        this.activity.setup();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Null arguments fall back to the default handling.
        if (webView == null || webResourceRequest == null) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        // Every navigation loads the url given at construction, not the requested one. Returning
        // true stops the WebView from loading the request itself.
        webView.loadUrl(this.url);
        return true;
    }
}
