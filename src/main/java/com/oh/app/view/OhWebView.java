/*
 * Hosts a full-size WebView with a 3 dp progress strip drawn over its top edge, and sets the
 * page's web settings and clients. The constructor builds the whole view and hands this layout to
 * a WebPageClient and an OhWebChromeClient. pushHistory keeps a stack of visited urls without
 * consecutive repeats, and reload reloads from the top of that stack. handleTouch records the
 * start and latest y of each gesture in st and ct, and on release reports a downward or upward
 * drag to the listener.
 */
package com.oh.app.view;


import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.oh.app.common.R;

import java.util.Stack;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.OhWebChromeClient;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.WebPageClient;

public final class OhWebView extends RelativeLayout {

    public static final String TAG = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    /**
     * Receives the onOverScroll calls from handleTouch; while it is null, gestures are measured
     * but not reported.
     */
    public WebViewListener listener;
    /**
     * Urls in visit order with the newest on top; pushHistory never pushes a url equal to the
     * current top, and reload reads the top without removing it.
     */
    public final Stack<String> history = new Stack<>();
    public ProgressBar progressBar;
    public CachingWebView wb;
    public boolean loading;

    /**
     * Y of the gesture's ACTION_DOWN (st) and of its latest ACTION_MOVE (ct), in view pixels;
     * handleTouch compares them on ACTION_UP.
     */
    public float st, ct;

    public OhWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The WebView is added before the progress bar, so the bar is drawn later and overlays the
        // top of the page.
        wb = new CachingWebView(context);
                wb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(wb);

        progressBar = new ProgressBar(context, null, 0, android.R.style.Widget_Holo_Light_ProgressBar_Horizontal);
        // The height is 3 dp in pixels; for example, density 2.0 gives (int) 6.0 = 6 px.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density)));
        progressBar.setBackgroundColor(Color.WHITE);
        // With left gravity the clip reveals the red color from the left in step with progress, so
        // progress 40 of max 100 fills 40 percent of the width over the white background.
        ClipDrawable clip = new ClipDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.primary_red_light)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(clip);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        addView(progressBar);

        setSaveEnabled(true);
        wb.setAlwaysDrawnWithCacheEnabled(true);
        wb.setAnimationCacheEnabled(true);
        wb.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        wb.setDrawingCacheEnabled(true);
        wb.setWillNotCacheDrawing(false);
        wb.setSaveEnabled(true);
                wb.setBackground(null);
                wb.getRootView().setBackground(null);
        wb.setFocusable(true);
        wb.setFocusableInTouchMode(true);
                wb.setHorizontalScrollBarEnabled(false);
                wb.setVerticalScrollBarEnabled(false);
                wb.setScrollbarFadingEnabled(true);

        WebSettings webSettings = wb.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // File-scheme pages may not read other file urls or reach other origins, though file and
        // content access in general stays on.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        // App cache files go in this app's cache directory.
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationDatabasePath(getContext().getFilesDir().toString());
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        // The later setSupportMultipleWindows(false) call in this block overrides this one, so
        // multiple windows end up off.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        webSettings.setLoadsImagesAutomatically(true);
                // Compatibility mode lets a secure page load some insecure subresources instead of
                // blocking all of them.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSaveFormData(false);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        wb.setWebViewClient(new WebPageClient(this));
        wb.setWebChromeClient(new OhWebChromeClient(this));
                // handleTouch always returns false, so the WebView still gets every event for its
                // own scrolling and clicks.
                wb.setOnTouchListener((view, motionEvent) -> handleTouch(this, view, motionEvent));
    }

    // Pushes a url onto the history unless it is filtered out or repeats the last entry.
    public static final void pushHistory(OhWebView ohWebView, String url) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Skips null urls, a url equal to baseUrl, and urls starting with a second fixed prefix.
        if (url == null || Preconditions.areEqual(url, baseUrl) || StringUtils.startsWith(url, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            return;
        }
        String pop = null;
        // peek throws on an empty stack; catching it leaves pop null so the first url is pushed.
        // With history [a, b], pushing b is ignored, while pushing a gives [a, b, a].
        try {
            pop = ohWebView.history.peek();
        } catch (Exception e) {

        }
        if (TextUtils.equals(url, pop)) {
            return;
        }
        ohWebView.history.push(url);
    }


    public static final void reload(OhWebView ohWebView) {
        String url;
        try {
            // Prefers the newest history entry and falls back to the WebView's current url only
            // when the stack is empty.
            url = ohWebView.history.peek();
        } catch (Exception e) {
            url = ohWebView.wb.getUrl();
        }
        // A fixed url is loaded directly first. loadUrl then prepends its own prefix, so the final
        // string is that prefix, this prefix, and then url.
        ohWebView.loadRawUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ohWebView.loadUrl(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), url));
    }

    /**
     * Passes url to the WebView unchanged, unlike loadUrl.
     */
    public final void loadRawUrl(String url) {
        wb.loadUrl(url);
    }

    /**
     * Rejects a null url, then prepends a fixed prefix before loading.
     */
    public final void loadUrl(String url) {
        Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        wb.loadUrl(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), url));
    }

    public final void setWebViewListener(WebViewListener webViewListener) {
        listener = webViewListener;
    }

    public static final class CachingWebView extends WebView {
        public static final Companion Companion = new Companion(null);

        public CachingWebView(Context context) {
            super(createCompatContext(context));
        }

        // Below API 23 the view is built on a context with a fresh configuration.
        private static Context createCompatContext(Context context) {

            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Below API 23 the WebView is built on a context created from a new, empty
            // Configuration. From API 23 on, the caller's context is used as is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                context = context.createConfigurationContext(new Configuration());
                Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return context;
        }

        public static final class Companion {

            public Companion(ConstructorMarker constructorMarker) {
            }
        }
    }

    /**
     * getAction is not masked, so pointer actions carry index bits and match none of DOWN, UP or
     * MOVE. A release with no move compares ct equal to st and reports nothing.
     */
    public static final boolean handleTouch(OhWebView ohWebView, View view, MotionEvent event) {
        Preconditions.checkNotNullParameter(ohWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            ohWebView.st = event.getY();
            ohWebView.ct = event.getY();
        } else if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_MOVE) {
                ohWebView.ct = event.getY();
            }
        } else {
            float currentY = ohWebView.ct;
            float startY = ohWebView.st;
            float dY = currentY - startY;
            // Down at y=200, last move at 250: dY=50, which is positive and over 3, so
            // onOverScroll(1). A 2 px drag reports nothing.
            if (dY > 0.0f && Math.abs(currentY - startY) > 3.0f) {

                // Finger moved down by more than 3px.
                WebViewListener webViewListener = ohWebView.listener;
                if (webViewListener != null) {
                    Preconditions.checkNotNull(webViewListener);

                    webViewListener.onOverScroll(1);
                }
            } else if (ohWebView.ct - ohWebView.st < 0.0f && Math.abs(ohWebView.ct - ohWebView.st) > 100.0f && ohWebView.wb.canScrollVertically(-1)) {

                // Finger moved up by more than 100px while the page is not at its top.
                WebViewListener webViewListener2 = ohWebView.listener;
                if (webViewListener2 != null) {
                    Preconditions.checkNotNull(webViewListener2);
                    webViewListener2.onOverScroll(2);
                }
            }
        }
        // Never consumes the event, so the WebView handles the touch normally.
        return false;
    }

    /**
     * handleTouch uses only onOverScroll, passing 1 for a downward drag and 2 for an upward one.
     */
    public interface WebViewListener {
        void onHideCustomView();

        void onOverScroll(int direction);

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

        void onLoadingChanged(boolean isLoading);

        void onPageStateChanged(boolean success, String info);

        void onPageUrlChanged(String url);
    }
}
