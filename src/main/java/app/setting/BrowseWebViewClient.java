/*
 * A WebViewClient for SimpleBrowseActivity that shows the activity's progress bar as soon as it is
 * created. When a page finishes it hides the bar and calls the activity's setup. Every link
 * navigation stays inside the same WebView.
 */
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

    /**
     * The url argument is only stored here; loading it is left to the caller.
     */
    public BrowseWebViewClient(SimpleBrowseActivity activity, String str) {
        this.activity = activity;
        this.url = str;
        ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) activity.findCachedView(R.id.progress_bar);
        contentLoadingProgressBar.show();
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) this.activity.findCachedView(R.id.progress_bar);
        contentLoadingProgressBar.hide();
        // Runs after each finished page, so setup may be called more than once for one client.
        this.activity.setup();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // With a missing view or request, the default WebViewClient handling decides.
        if (webView == null || webResourceRequest == null) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        // Every navigation loads the requested url in this WebView. Returning true stops the
        // WebView from loading the request itself.
        webView.loadUrl(webResourceRequest.getUrl().toString());
        return true;
    }
}
