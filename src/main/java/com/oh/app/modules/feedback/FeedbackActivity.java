/*
 * Shows a web page in a dialog-styled screen and wipes the web view's state when the screen is
 * destroyed. The page address comes from a remote configuration lookup. onCreate lays out the
 * screen below a transparent status bar and loads that page. onBackPressed steps back through the
 * view's own history stack before it falls back to closing the screen. onDestroy stops and
 * destroys the inner web view, deletes web storage and session cookies, then nulls a static field
 * found by reflection. Both later methods read the ohWebView set in onCreate, so they rely on
 * onCreate having run.
 */
package com.oh.app.modules.feedback;


import nc.renaelcrepus.appmanager.HashUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import java.lang.reflect.Field;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.RemoteConfig;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class FeedbackActivity extends BaseDialogActivity {
  public OhWebView ohWebView;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
    statusBarTint.makeStatusBarTransparent();
    statusBarTint.addDarkOverlay();
    // The root is padded by the status bar height so its content starts below the now transparent
    // bar.
    findViewById(R.id.root_view).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
    setupToolbar(findViewById(R.id.toolbar));

    ohWebView = (OhWebView) findViewById(R.id.web_view);
    // The value returned by the remote config lookup is passed straight to loadUrl as the address.
    ohWebView.loadUrl(RemoteConfig.getString("", StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{})));
  }

  @Override public void onDestroy() {
    super.onDestroy();
    OhWebView view = ohWebView;
    // Loading is stopped and the view paused before history, caches and form data are cleared.
    // destroy() comes last because the view can't be used after it.
    view.wb.stopLoading();
    view.wb.onPause();
    view.wb.clearHistory();
    view.wb.clearCache(true);
    view.wb.clearFormData();
    view.wb.clearSslPreferences();
    view.wb.destroyDrawingCache();
    view.wb.removeAllViews();
    view.wb.destroy();

    WebStorage.getInstance().deleteAllData();
    // CookieSyncManager.createInstance has to run before getInstance, which otherwise throws.
    CookieSyncManager.createInstance(BaseApplication.appContext);
    CookieSyncManager.getInstance().startSync();
    CookieManager.getInstance().removeSessionCookie();

    // Clear a static field via reflection
    try {
      // Any failure here, such as a missing class or field or a denied access, is caught and
      // printed, so destruction still finishes.
      Class<?> targetClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
      Field declaredField = targetClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
      declaredField.setAccessible(true);
      declaredField.set(null, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar up arrow closes the screen, and the item is still passed on to super.
    if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onBackPressed() {
    OhWebView view = ohWebView;
    boolean empty = view.history.empty();
    boolean handled = false;
    if (!empty) {
      // Drop the current page and reload the previous one
      try {
        // The top entry is taken as the current page and thrown away, and the second pop gives the
        // page to reload. With only one entry the second pop throws, handled stays false and the
        // default back action runs.
        view.history.pop();
        view.loadUrl(view.history.pop());
        handled = true;
      } catch (Exception e) {
        // no previous page: fall back to the default back handling
      }
    }
    if (!handled) {
      super.onBackPressed();
    }
  }
}
