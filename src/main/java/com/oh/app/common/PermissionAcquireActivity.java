package com.oh.app.common;


import nc.renaelcrepus.appmanager.HashUtil;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import nc.renaelcrepus.appmanager.Analytics;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.IntentActionRouter;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.PermissionManager;
import nc.renaelcrepus.appmanager.PermissionResultCallback;
import nc.renaelcrepus.appmanager.FirstRunPermissions;
import nc.renaelcrepus.appmanager.ScanRequest;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class PermissionAcquireActivity extends BaseDialogActivity {
    public ArrayList<ScanRequest> permissionRequests = new ArrayList<>();

    public ViewGroup rootView;
    public View closeView;
    public View openButton;

    public Intent returnIntent;

    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_acc_acquire);

        View findViewById = findViewById(R.id.root_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootView = (ViewGroup) findViewById;

        View findViewById2 = findViewById(R.id.close_view);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.closeView = findViewById2;

        View findViewById3 = findViewById(R.id.open_button);
        Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.openButton = findViewById3;

        Intent intent = getIntent();
        this.returnIntent = (Intent) intent.getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();

        ViewGroup viewGroup = this.rootView;
        if (viewGroup == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        View view = this.closeView;
        if (view == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view.setOnClickListener((View.OnClickListener) given0 -> PermissionAcquireActivity.onCloseClicked(PermissionAcquireActivity.this, given0));

        View button = this.openButton;
        if (button == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        button.setOnClickListener((View.OnClickListener) given0 -> PermissionAcquireActivity.requestNextPermission(PermissionAcquireActivity.this, given0));
    }

    public static final void requestNextPermission(PermissionAcquireActivity permissionAcquireActivity, View view) {
        Preconditions.checkNotNullParameter(permissionAcquireActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList deniedTypes = new ArrayList();
        for (PermissionManager.PermissionType type : FirstRunPermissions.supportedTypes) {
            PermissionManager permissionManager = PermissionManager.INSTANCE;
            Preconditions.checkNotNull(type, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (PermissionManager.check$default(permissionManager, permissionAcquireActivity, type, null, 4) == PermissionManager.PermissionResult.DENIED) {
                deniedTypes.add(type);
            }
        }
        // The callback walks the rest of the iterator one request at a time.
        Iterator it = deniedTypes.iterator();
        Preconditions.checkNotNull(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (it.hasNext()) {
            PermissionManager.INSTANCE.request(permissionAcquireActivity, (PermissionManager.PermissionType) it.next(), new PermissionResultCallback(it, permissionAcquireActivity));
        }
    }

    public static final void requestRemainingPermissions(PermissionAcquireActivity permissionAcquireActivity, Iterator it) {
        if (permissionAcquireActivity == null) {
            throw null;
        }
        PermissionManager.INSTANCE.request(permissionAcquireActivity, (PermissionManager.PermissionType) it.next(), new PermissionResultCallback(it, permissionAcquireActivity));
    }

    public static final void restartActivity(PermissionAcquireActivity permissionAcquireActivity) {
        if (permissionAcquireActivity == null) {
            throw null;
        }
        Intent intent = new Intent(permissionAcquireActivity, PermissionAcquireActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        permissionAcquireActivity.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        PermissionManager.INSTANCE.refresh();
        for (ScanRequest request : this.permissionRequests) {
            request.setListener(PermissionManager.check$default(PermissionManager.INSTANCE, this, request.type, null, 4));
        }
        ArrayList deniedTypes = new ArrayList();
        for (PermissionManager.PermissionType type : FirstRunPermissions.supportedTypes) {
            if (PermissionManager.check$default(PermissionManager.INSTANCE, this, type, null, 4) == PermissionManager.PermissionResult.DENIED) {
                deniedTypes.add(type);
            }
        }
        if (deniedTypes.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            finishWithResult();
        }
    }

    public final void finishWithResult() {
        if (!isFinishing()) {
            Intent intent = this.returnIntent;
            if (intent != null) {
                Preconditions.checkNotNull(intent);
                IntentActionRouter.handleIntent(this, intent);
                finish();
                overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
                return;
            }
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            finish();
        }
    }

    public static final void onCloseClicked(PermissionAcquireActivity permissionAcquireActivity, View view) {
        Preconditions.checkNotNullParameter(permissionAcquireActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        permissionAcquireActivity.finishWithResult();
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override 
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finishWithResult();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
