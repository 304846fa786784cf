/*
 * Shows an about screen with the app version and three rows that open a store review, the privacy
 * agreement and the terms of service. onCreate inflates the layout, looks up each view and stores
 * it in a field, and makes the status bar transparent with a dark overlay. It pads the root view
 * down by the status bar height, fills in the version text, and gives each row a click listener
 * that calls a static helper. The toolbar's home item closes the screen.
 */
package com.oh.app.modules.aboutwe;


import nc.renaelcrepus.appmanager.HashUtil;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import java.util.Arrays;

import nc.renaelcrepus.appmanager.AppLaunchTracker;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AboutWeActivity extends BaseDialogActivity {

  /**
   * These fields are assigned only in onCreate and are null before it. Later reads check them and
   * throw an uninitialized-property error instead of failing on null.
   */
  public ViewGroup rootView;
  public TextView versionNameText;
  public ViewGroup reviewLinear;
  public ViewGroup privacyLinear;
  public ViewGroup termsLinear;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_we);
    View view = this.findViewById(R.id.root_view);
    // Fails at startup if the layout lacks this id, rather than later when a row is clicked.
    Preconditions.checkNotNull(view,
        StringDecoder.decode(new byte[]{},
            new byte[]{}));
    rootView = (ViewGroup) view;
    // The field is assigned and then checked in the same step.
    TextView versionView = this.versionNameText = (TextView) this
        .findViewById(R.id.version_name_textview);
    Preconditions.checkNotNull(versionView,
        StringDecoder.decode(new byte[]{},
            new byte[]{}));
    view = this.findViewById(R.id.review_linear);
    Preconditions.checkNotNull(view,
        StringDecoder.decode(new byte[]{},
            new byte[]{}));
    reviewLinear = (ViewGroup) view;
    view = this.findViewById(R.id.privacy_linear);
    Preconditions.checkNotNull(view,
        StringDecoder.decode(new byte[]{},
            new byte[]{}));
    privacyLinear = (ViewGroup) view;
    view = this.findViewById(R.id.terms_of_service_linear);
    Preconditions.checkNotNull(view,
        StringDecoder.decode(new byte[]{},
            new byte[]{}));
    termsLinear = (ViewGroup) view;
    StatusBarTint.Companion companion = StatusBarTint.Companion;
    StatusBarTint statusBarTint = companion.with(this);
    statusBarTint.makeStatusBarTransparent();
    statusBarTint.addDarkOverlay();
    companion = StatusBarTint.Companion;
    ViewGroup group = rootView;
    if (group == null) {
      Preconditions.throwUninitializedPropertyAccessException(
          StringDecoder.decode(new byte[]{},
              new byte[]{}));
      throw null;
    }
    // The status bar is now transparent and drawn over the content, so the top padding of the
    // status bar height keeps the toolbar below it.
    group.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
    this.setupToolbar((Toolbar) findViewById(R.id.toolbar));
    TextView textView = versionNameText;
    if (textView == null) {
      Preconditions
          .throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{},
              new byte[]{}));
      throw null;
    }

    // AppLaunchTracker.ensureInitialized runs before currentVersionName is read, and that name
    // fills the format's single argument. For example, a format of "Version %s" with the name
    // "1.2.0" gives "Version 1.2.0".
    String format = CommonUtilsKt.loadStringResource(R.string.about_we_app_version);
    Object[] formatArgs = new Object[1];
    AppLaunchTracker.ensureInitialized();
    formatArgs[0] = AppLaunchTracker.currentVersionName;
    CharSequence versionText = (CharSequence) String
        .format(format, Arrays.copyOf(formatArgs, 1));
    Preconditions.checkNotNull(versionText,
        StringDecoder.decode(new byte[]{},
            new byte[]{}));
    textView.setText(versionText);
    group = reviewLinear;
    if (group == null) {
      Preconditions.throwUninitializedPropertyAccessException(
          StringDecoder.decode(new byte[]{},
              new byte[]{}));
      throw null;
    }

    // Each listener passes the activity to a static helper.
    group.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
      public final void onClick(View it) {
        openReview(AboutWeActivity.this, it);
      }
    }));
    group = privacyLinear;
    if (group == null) {
      Preconditions.throwUninitializedPropertyAccessException(
          StringDecoder.decode(new byte[]{},
              new byte[]{}));
      throw null;
    }

    group.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
      public final void onClick(View it) {
        openPrivacyAgreement(AboutWeActivity.this, it);
      }
    }));
    group = this.termsLinear;
    if (group == null) {
      Preconditions.throwUninitializedPropertyAccessException(
          StringDecoder.decode(new byte[]{},
              new byte[]{}));
      throw null;
    }

    group.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
      public final void onClick(View it) {
        openTermsOfService(AboutWeActivity.this, it);
      }
    }));
  }

  /**
   * Builds a view intent whose action and URI prefix come from decoded strings, with the app's own
   * package name added to the end of the prefix. The empty-title chooser lets the user pick which
   * app handles it.
   */
  public static final void openReview(AboutWeActivity activity, View it) {
    Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(
        new byte[]{},
        new byte[]{}));
    Intent intent = (new Intent(
        StringDecoder.decode(new byte[]{},
            new byte[]{})))
        .setData(Uri.parse(Preconditions.stringPlus(StringDecoder
            .decode(new byte[]{},
                new byte[]{}), activity.getPackageName())));
    activity.startActivity(
        Intent.createChooser(intent, ""));
  }

  /**
   * Opens the privacy agreement screen through an explicit intent to this app's own activity.
   */
  public static final void openPrivacyAgreement(AboutWeActivity activity, View it) {
    Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(
        new byte[]{},
        new byte[]{}));
    activity.startActivity(
        new Intent(activity, com.oh.app.modules.aboutwe.PrivacyAgreementActivity.class));
  }

  /**
   * Opens the terms of service screen in the same way.
   */
  public static final void openTermsOfService(AboutWeActivity activity, View it) {
    Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{},
        new byte[]{}));
    activity.startActivity(
        new Intent(activity, com.oh.app.modules.aboutwe.TermsOfServiceActivity.class));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home (up) item finishes this activity. The item is still passed to the superclass, and
    // its result is returned.
    if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
      finish();
    }

    return super.onOptionsItemSelected(item);
  }
}
