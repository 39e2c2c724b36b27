/*
 * Loads the URL from key_url into a web view under a toolbar titled from key_title. JavaScript,
 * DOM storage and wide-viewport overview layout are enabled, and a BrowseWebViewClient is built
 * with the starting URL. findCachedView memoizes view lookups by id in a lazily created map.
 */
package com.selletra.wifi.module.setting;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import app.util.AppUtils;
import app.setting.BrowseWebViewClient;
import app.ui.BackToolbarActivity;

import com.selletra.wifi.boost.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.HashMap;

public class SimpleBrowseActivity extends BackToolbarActivity {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Created on the first findCachedView call and keyed by boxed view id.
     */
    public HashMap viewCache;

    @Override
    public void setupContent(FrameLayout parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View.inflate(this, R.layout.activity_simple_browse, parent);
        Intent i = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(i, "intent");
        String url = i.getStringExtra("key_url");
        // key_url is required, so a missing extra throws here before any view is configured. A
        // missing key_title only leaves the toolbar title null.
        Intrinsics.checkNotNull(url);
        Intrinsics.checkNotNullExpressionValue(url, "getStringExtra(KEY_URL)!!");

        String title = i.getStringExtra("key_title");
        View findViewById = this.findViewById(R.id.title_bar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<Toolbar>(R.id.title_bar)");
        ((Toolbar) findViewById).setTitle(title);

        WebView webView = (WebView) findCachedView(R.id.web_view);
        Intrinsics.checkNotNullExpressionValue(webView, "web_view");
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport together with overview mode lets pages that declare their own viewport
        // width be scaled to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The user agent string is written to the debug log under the activity tag.
        Object[] args = {"UA:" + settings.getUserAgentString()};
        AppUtils.logDebug("SimpleBrowseActivity", args);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BrowseWebViewClient(this, url));
        webView.loadUrl(url);
    }

    /**
     * A found view is stored and returned on later calls. A null result is stored too, but because
     * get returns null for it, that id is looked up again on each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void clearFindViewByIdCache() {}

    /** Called each time a page has loaded; pages that need more than the web view add it here. */
    public void setup() {
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

    }

}
