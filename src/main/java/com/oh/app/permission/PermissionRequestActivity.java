/*
 * Shows a screen of permission rows, each with an icon, title, description and either a check mark
 * or a request button, and lets the user grant them one at a time or in a chained sequence.
 * onCreate builds the fixed row list and, on one ROM condition, drops the overlay row. onResume
 * re-checks every row through PermissionManager, redraws the rows and finishes once no registry
 * type is still denied. The bottom button starts a chain over all denied registry types through
 * PermissionRequestCallback, while a row button requests a single type and then calls
 * relaunchActivity to bring this screen forward again.
 */
package com.oh.app.permission;


import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.common.R;
import com.oh.app.view.BottomButtonLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.MenuItemHelper;
import nc.renaelcrepus.appmanager.PermissionManager;
import nc.renaelcrepus.appmanager.PermissionRequestCallback;
import nc.renaelcrepus.appmanager.PermissionTypeRegistry;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RomInfo;
import nc.renaelcrepus.appmanager.ScanRequest;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class PermissionRequestActivity extends BaseDialogActivity {
  /**
   * Row container set in onCreate; onResume requires it to be non-null and fails otherwise.
   */
  public ViewGroup permissionContainer;

  /**
   * One entry per displayed row, in display order. onCreate replaces this list and may remove the
   * entry at index 1, so the order built there matters.
   */
  public ArrayList<ScanRequest> permissionItems = new ArrayList<>();

  /**
   * Collects the denied types first, then requests only the first one here. The iterator and this
   * activity go to PermissionRequestCallback, which holds the rest of the sequence. Nothing is
   * requested when no type is denied.
   */
  public static final void requestAllPermissions(
      PermissionRequestActivity permissionRequestActivity, View view) {
    Preconditions.checkNotNull(permissionRequestActivity,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Filtering into a separate list means the iterator walks only the types denied at click time:
    // with five registry types and three granted, it holds two.
    ArrayList arrayList = new ArrayList();
    for (PermissionManager.PermissionType type : PermissionTypeRegistry.types) {
      PermissionManager permissionManager = PermissionManager.INSTANCE;
      Preconditions.checkNotNull(type,
          StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Only DENIED counts as needing a request; every other result skips the type.
      if (PermissionManager.check$default(permissionManager, permissionRequestActivity, type, null, 4) == PermissionManager.PermissionResult.DENIED) {
        arrayList.add(type);
      }
    }
    Iterator iterator = arrayList.iterator();
    Preconditions
        .checkNotNull(iterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The hasNext guard avoids calling request with no type when the filtered list is empty.
    if (iterator.hasNext()) {
      PermissionManager.INSTANCE.request(permissionRequestActivity,
          (PermissionManager.PermissionType) iterator.next(),
          new PermissionRequestCallback(iterator, permissionRequestActivity));
    }
  }

  /**
   * Continues a chain with the next type from a shared iterator. Precondition: itr.hasNext() must
   * be true, because next() is called unchecked and would throw NoSuchElementException on an
   * exhausted iterator.
   */
  public static final void requestNextPermission(PermissionRequestActivity permissionRequestActivity, Iterator itr) {
    // Throws NullPointerException on a null activity before any request is made.
    if (permissionRequestActivity == null) {
      throw null;
    }
    PermissionManager.INSTANCE.request(permissionRequestActivity,
        (PermissionManager.PermissionType) itr.next(),
        new PermissionRequestCallback(itr, permissionRequestActivity));
  }

  /**
   * Requests only this row's type. The callback does not inspect the result; it relaunches the
   * activity so that the fresh check in onResume decides what the row shows.
   */
  public static final void requestItemPermission(ScanRequest scanRequest, PermissionRequestActivity permissionRequestActivity,
                                                 View view) {
    Preconditions.checkNotNull(scanRequest, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(permissionRequestActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    TaskExecutor.logInfo(Preconditions.stringPlus(scanRequest.hint, StringDecoder.decode(new byte[]{}, new byte[]{})));
    PermissionManager.INSTANCE.request(permissionRequestActivity,
        scanRequest.type,
        new PermissionManager.PermissionResultCallback() {
          @Override
          public void onPermissionResult(PermissionManager.PermissionType permission) {
            Preconditions.checkNotNull(permission, StringDecoder.decode(new byte[]{}, new byte[]{}));
            relaunchActivity(permissionRequestActivity);
          }
        });
  }

  /**
   * Starts an intent aimed at this same class, so the existing screen comes back to the front
   * instead of a second copy being stacked on it.
   */
  public static final void relaunchActivity(PermissionRequestActivity permissionRequestActivity) {
    if (permissionRequestActivity == null) {
      throw null;
    }
    Intent intent = new Intent(permissionRequestActivity, PermissionRequestActivity.class);
    // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
    intent.addFlags(603979776);
    permissionRequestActivity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_permission_request);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
    }
    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.secondary_orange));
    View findViewById = findViewById(R.id.ll_permissions);
    Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.permissionContainer = (ViewGroup) findViewById;
    // The bottom button shines, and a click runs the chained request over every denied registry
    // type.
    BottomButtonLayout bottomButtonLayout2 = (BottomButtonLayout) findViewById(R.id.btn_request_permission);
    bottomButtonLayout2.getFlashButton().setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
    bottomButtonLayout2.setPositive(true);
    bottomButtonLayout2.getFlashButton().startShine();
    bottomButtonLayout2.getFlashButton().setOnClickListener(view -> requestAllPermissions(this, view));
    // Five rows in fixed order: background start, overlay (index 1), usage access, notification
    // listener and post notification. Each starts as DENIED, and onResume replaces that value with
    // a real check before drawing.
    ScanRequest[] scanRequestArr = new ScanRequest[5];
    PermissionManager.PermissionType permissionType = PermissionManager.PermissionType.BACKGROUND_START_ACTIVITY;
    int i = R.drawable.svg_permission_request_background_start_activity;
    String string = getResources().getString(R.string.permission_request_background_start_activity_title);
    Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
    String string2 = getResources().getString(R.string.permission_request_background_start_activity_desc);
    Preconditions.checkNotNull(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
    PermissionManager.PermissionResult permissionResult = PermissionManager.PermissionResult.DENIED;
    String string3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    scanRequestArr[0] = new ScanRequest(permissionType, i, string, string2, permissionResult, string3);
    PermissionManager.PermissionType permissionType2 = PermissionManager.PermissionType.SYSTEM_ALERT_WINDOW;
    int i2 = R.drawable.svg_permission_request_system_alert_window;
    String string4 = getResources().getString(R.string.permission_request_system_alert_window_title);
    Preconditions.checkNotNull(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
    String string5 = getResources().getString(R.string.permission_request_system_alert_window_desc);
    Preconditions.checkNotNull(string5, StringDecoder.decode(new byte[]{}, new byte[]{}));
    PermissionManager.PermissionResult permissionResult2 = PermissionManager.PermissionResult.DENIED;
    String string6 = StringDecoder.decode(new byte[]{}, new byte[]{});
    scanRequestArr[1] = new ScanRequest(permissionType2, i2, string4, string5, permissionResult2, string6);
    PermissionManager.PermissionType permissionType3 = PermissionManager.PermissionType.USAGE_ACCESS;
    int i3 = R.drawable.svg_permission_request_usage_access;
    String string7 = getResources().getString(R.string.permission_request_usage_access_title);
    Preconditions.checkNotNull(string7, StringDecoder.decode(new byte[]{}, new byte[]{}));
    String string8 = getResources().getString(R.string.permission_request_usage_access_desc);
    Preconditions.checkNotNull(string8, StringDecoder.decode(new byte[]{}, new byte[]{}));
    PermissionManager.PermissionResult permissionResult3 = PermissionManager.PermissionResult.DENIED;
    String string9 = StringDecoder.decode(new byte[]{}, new byte[]{});
    scanRequestArr[2] = new ScanRequest(permissionType3, i3, string7, string8, permissionResult3, string9);
    PermissionManager.PermissionType permissionType4 = PermissionManager.PermissionType.NOTIFICATION_LISTENER;
    int i4 = R.drawable.svg_permission_request_access_notifications;
    String string10 = getResources().getString(R.string.permission_request_access_notifications_title);
    Preconditions.checkNotNull(string10, StringDecoder.decode(new byte[]{}, new byte[]{}));
    String string11 = getResources().getString(R.string.permission_request_access_notifications_desc);
    Preconditions.checkNotNull(string11, StringDecoder.decode(new byte[]{}, new byte[]{}));
    PermissionManager.PermissionResult permissionResult4 = PermissionManager.PermissionResult.DENIED;
    String string12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    scanRequestArr[3] = new ScanRequest(permissionType4, i4, string10, string11, permissionResult4, string12);
    PermissionManager.PermissionType permissionType5 = PermissionManager.PermissionType.POST_NOTIFICATION;
    int i5 = R.drawable.svg_permission_request_post_notification;
    String string13 = getResources().getString(R.string.permission_request_post_notification_title);
    Preconditions.checkNotNull(string13, StringDecoder.decode(new byte[]{}, new byte[]{}));
    String string14 = getResources().getString(R.string.permission_request_post_notification_desc);
    Preconditions.checkNotNull(string14, StringDecoder.decode(new byte[]{}, new byte[]{}));
    PermissionManager.PermissionResult permissionResult5 = PermissionManager.PermissionResult.DENIED;
    String string15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    ScanRequest scanRequest5 = new ScanRequest(permissionType5, i5, string13, string14, permissionResult5, string15);
    scanRequestArr[4] = scanRequest5;
    this.permissionItems = CommonUtilsKt.newArrayListVarargs(scanRequestArr);
    // On one brand whose ROM name contains a decoded substring, the overlay type is removed from
    // the registry's types and from the rows. This also keeps it out of the chained request and
    // the denied count. remove(1) hits the overlay row only because that row was placed second
    // above.
    if (RomInfo.INSTANCE.isBrandTwo() &&
        RomInfo.INSTANCE.getRomName() != null) {
      String romName = RomInfo.INSTANCE.getRomName();
      Preconditions.checkNotNull(romName);
      if (StringUtils.contains(romName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
        PermissionTypeRegistry.getTypes().remove(PermissionManager.PermissionType.SYSTEM_ALERT_WINDOW);
        this.permissionItems.remove(1);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Runs on every resume, including after relaunchActivity, so the rows show a current check
    // rather than the DENIED placeholders set in onCreate.
    PermissionManager.INSTANCE.refresh();
    ArrayList<ScanRequest> arrayList = this.permissionItems;
    for (ScanRequest scanRequest : arrayList) {
      scanRequest.setListener(PermissionManager.check$default(PermissionManager.INSTANCE,
          this,
          scanRequest.type,
          null,
          4));
    }
    ViewGroup viewGroup = this.permissionContainer;
    if (viewGroup != null) {
      // Rows are rebuilt from scratch each time; without removeAllViews, every resume would append
      // a duplicate set.
      viewGroup.removeAllViews();
      Iterator<ScanRequest> it = this.permissionItems.iterator();
      while (it.hasNext()) {
        ScanRequest scanRequest = it.next();
        Preconditions.checkNotNull(scanRequest, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View inflate = getLayoutInflater().inflate(R.layout.item_permission_request, null);
        ((ImageView) inflate.findViewById(R.id.ivIcon)).setImageResource(scanRequest.count);
        ((TextView) inflate.findViewById(R.id.tvPermissionTitle)).setText(scanRequest.title);
        ((TextView) inflate.findViewById(R.id.tvPermissionDesc)).setText(scanRequest.summary);
        View findViewById = inflate.findViewById(R.id.btnRequestPermission);
        // Each lambda captures its own scanRequest, so a row's button requests only that row's
        // type.
        findViewById.setOnClickListener(view -> requestItemPermission(scanRequest, this, view));
        // GRANTED and IGNORED both count as done: the check mark shows and the button is hidden.
        // Any other result, such as DENIED, shows the button instead.
        boolean containsElement = CommonUtilsKt.containsElement(new PermissionManager.PermissionResult[]{
            PermissionManager.PermissionResult.GRANTED, PermissionManager.PermissionResult.IGNORED}, scanRequest.listener);
        inflate.findViewById(R.id.ivPermissionChecked).setVisibility(containsElement ? View.VISIBLE : View.GONE);
        findViewById.setVisibility(containsElement ? View.GONE : View.VISIBLE);
        ViewGroup viewGroup2 = this.permissionContainer;
        if (viewGroup2 != null) {
          viewGroup2.addView(inflate);
        } else {
          Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
          throw null;
        }
      }
      // The count label and the finish decision come from the registry types, not from the rows,
      // so the two can disagree if the sets differ. For example, with four registry types and
      // three granted, the label reads 1 and the screen stays open.
      Iterable<PermissionManager.PermissionType> types = PermissionTypeRegistry.types;
      Collection destination = new ArrayList();
      Iterator it2 = types.iterator();
      while (it2.hasNext()) {
        boolean denied;
        Object next = it2.next();
        if (PermissionManager.check$default(PermissionManager.INSTANCE, this, (PermissionManager.PermissionType) next, null, 4) ==
            PermissionManager.PermissionResult.DENIED) {
          denied = true;
        } else {
          denied = false;
        }
        if (denied) {
          destination.add(next);
        }
      }
      ((TextView) findViewById(R.id.tv_permission_count)).setText(String.valueOf(destination.size()));
      // Once nothing is denied, the screen shows a toast and closes; the return keeps the failure
      // path below from running.
      if (destination.isEmpty()) {
        Toast.makeText(this,
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            Toast.LENGTH_SHORT).show();
        finish();
        return;
      }
      return;
    }
    // Reached only when permissionContainer is null, which happens only if onCreate did not set
    // it.
    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
    throw null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's home (up) item closes the screen. Every item, home included, is still passed
    // on to the superclass.
    if (MenuItemHelper.checkedItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
