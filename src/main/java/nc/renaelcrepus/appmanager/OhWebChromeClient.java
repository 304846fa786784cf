/*
 * Chrome client bound to one OhWebView that routes WebView events back to it. On older Android
 * versions, a title change may trigger a reload. Requests to show and hide a full-screen custom
 * view go to the view's listener when one is set. Load progress drives the view's progress bar.
 */
package nc.renaelcrepus.appmanager;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.oh.app.view.OhWebView;

public final class OhWebChromeClient extends WebChromeClient {
    public OhWebChromeClient(OhWebView ohWebView) {
        super();
        this.webView = ohWebView;
    }

    public final OhWebView webView;

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        if (str == null) {
            return;
        }
        // Only below API level 23, and only when the title contains either of two fixed strings,
        // is the page reloaded; every other title is ignored.
        if (Build.VERSION.SDK_INT < 23 && (StringUtils.contains(str, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2) || StringUtils.contains(str, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2))) {
            OhWebView.reload(this.webView);
        }
    }

    @Override
    public void onHideCustomView() {
        OhWebView.WebViewListener listener = this.webView.listener;
        if (listener != null) {
            listener.onHideCustomView();
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        OhWebView.WebViewListener listener = this.webView.listener;
        if (listener != null) {
            listener.onShowCustomView(view, customViewCallback);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        ProgressBar progressBar = this.webView.progressBar;
        // A missing progress bar throws instead of being skipped, so the view must set its
        // progress bar before any page loads.
        if (progressBar == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        progressBar.setProgress(progress);
    }
}
