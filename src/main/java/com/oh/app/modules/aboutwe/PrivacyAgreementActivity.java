/*
 * Shows the privacy agreement in a web view below a toolbar. onCreate makes the status bar
 * transparent with a dark overlay and pads the root view down by the status bar height. It then
 * loads a URL, decoded at runtime, into the OhWebView. The toolbar's home item closes the screen.
 */
package com.oh.app.modules.aboutwe;


import nc.renaelcrepus.appmanager.HashUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class PrivacyAgreementActivity extends BaseDialogActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_privacy_agreement);
    StatusBarTint.Companion companion = StatusBarTint.Companion;
    StatusBarTint statusBarTint = companion.with(this);
    statusBarTint.makeStatusBarTransparent();
    statusBarTint.addDarkOverlay();
    companion = StatusBarTint.Companion;
    // The lookup is unchecked, so a layout without root_view makes the next line throw a
    // NullPointerException.
    ViewGroup group = (ViewGroup) this.findViewById(R.id.root_view);
    group.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
    this.setupToolbar((Toolbar) findViewById(R.id.toolbar));
    ((OhWebView) findViewById(R.id.web_view))
        .loadUrl(StringDecoder.decode(new byte[]{},
            new byte[]{}));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home finishes the activity; the item still reaches the superclass.
    if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
      finish();
    }

    return super.onOptionsItemSelected(item);
  }
}
