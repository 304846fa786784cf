/*
 * Drives the host OhWebView's progress bar and listener from WebView page events. A page start
 * shows and resets the bar, then reports the new URL and the forward-navigation state. A page
 * finish records the URL in history. Then, 200 ms later, finishLoading hides the bar. If a
 * listener is attached, it also reports and clears the loading flag, re-enables automatic image
 * loading and reports the state again. A 404 or 500 response for the main frame triggers a reload.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.oh.app.view.OhWebView;

public final class WebPageClient extends WebViewClient {
    /**
     * The host view whose progressBar, wb and listener are read on each callback. progressBar and
     * wb must be set before the first page event.
     */
    public final OhWebView webView;

    /**
     * 完成页面加载
     */
    public static final void finishLoading(OhWebView ohWebView, String url) {
        Preconditions.checkNotNullParameter(ohWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ProgressBar progressBar = ohWebView.progressBar;
        if (progressBar == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // 8 is View.GONE, so the hidden bar takes no layout space.
        progressBar.setVisibility(8);
        OhWebView.WebViewListener listener = ohWebView.listener;
        // Everything below runs only when a listener is attached. Without one, the loading flag
        // keeps its value and the image setting is left as it is.
        if (listener != null) {
            if (listener != null) {
                // Reports the flag as it stood before it is cleared on the next line.
                listener.onLoadingChanged(ohWebView.loading);
            }

            ohWebView.loading = false;
            WebView innerView = ohWebView.wb;
            if (innerView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            // Writes the setting only when it is off, so a view that already loads images is left
            // alone.
            if (!innerView.getSettings().getLoadsImagesAutomatically()) {
                WebView imageView = ohWebView.wb;
                if (imageView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                imageView.getSettings().setLoadsImagesAutomatically(true);
            }

            OhWebView.WebViewListener stateListener = ohWebView.listener;
            if (stateListener != null) {
                WebView forwardView = ohWebView.wb;
                if (forwardView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                // canGoForward tells the listener whether forward navigation is available after
                // loading url.
                stateListener.onPageStateChanged(forwardView.canGoForward(), url);
            }
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ProgressBar progressBar = webView.progressBar;
        if (progressBar == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            progressBar.setVisibility(0);

            progressBar = webView.progressBar;
            if (progressBar == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                // Resets the bar to 0 so it does not carry over the previous page's progress.
                progressBar.setProgress(0);
                OhWebView.WebViewListener urlListener = webView.listener;
                if (urlListener != null) {
                    urlListener.onPageUrlChanged(url);
                }

                OhWebView ohWebView = webView;
                OhWebView.WebViewListener stateListener = ohWebView.listener;
                if (stateListener != null) {
                    WebView innerView = ohWebView.wb;
                    if (innerView == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    stateListener.onPageStateChanged(innerView.canGoForward(), url);
                }

            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        OhWebView.pushHistory(webView, url);
        OhWebView ohWebView = webView;
        // The lambda captures this event's view and url, and postDelayed runs finishLoading on the
        // view's message queue 200 ms after this callback returns.
        ohWebView.postDelayed(() -> finishLoading(ohWebView, url), 200L);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (errorResponse == null) {
            return ;
        } else {
            // Status codes are checked only from SDK 23 on; on earlier versions the error is
            // ignored.
            if (Build.VERSION.SDK_INT >= 23) {
                int statusCode = errorResponse.getStatusCode();
                // An image or script of the page that fails does not load the page again
                if ((statusCode == 404 || statusCode == 500) && request.isForMainFrame()) {
                    OhWebView.reload(webView);
                }
            }

        }
    }

    public WebPageClient(OhWebView webView) {
        this.webView = webView;
    }
}
