package com.oh.app.modules.accacquire;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.oh.accessibility.service.OHAccessibilityService;
import com.oh.app.R;

import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.appmanager.AccAcquireCallback;
import nc.renaelcrepus.appmanager.AccessibilityGuideOverlay;
import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.MainDispatcher;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * Guides the user to turn on the app's accessibility service: the button opens the system's
 * accessibility settings (with the floating guide shown over them when the app may draw over other
 * apps); when the user comes back with the service on, the permissions still missing are asked for
 * ({@link MainDispatcher}) and {@link AccAcquireCallback} closes the screen (RESULT_OK).
 */
public class AccAcquireActivity extends BaseActivity {

    /** The names the permission service keys its permissions by (PermissionService). */
    public static final List<String> PERMISSION_NAMES = Arrays.asList(StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Floating guide shown over the system settings while the user looks for the switch
    public AccessibilityGuideOverlay resultHolder;
    private boolean settingsOpened;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_acquire);
        resultHolder = new AccessibilityGuideOverlay();
        findViewById(R.id.close_view).setOnClickListener(v -> exitPage());
        findViewById(R.id.open_button).setOnClickListener(v -> openAccessibilitySettings());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAccessibilityEnabled(this)) {
            setResult(RESULT_OK);
            if (settingsOpened) {
                settingsOpened = false;
                MainDispatcher.INSTANCE.query(PERMISSION_NAMES,
                        missing -> MainDispatcher.INSTANCE.start(missing, new AccAcquireCallback(this)));
            } else {
                exitPage();
            }
        } else if (settingsOpened) {
            // Came back without turning the service on
            resultHolder.dismiss();
        }
    }

    public final void openAccessibilitySettings() {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            startActivity(intent);
            settingsOpened = true;
            mainHandler.postDelayed(() -> {
                if (!isFinishing()) {
                    resultHolder.show();
                }
            }, 500L);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
            settingsOpened = true;
        }
    }

    /** Whether the app's accessibility service is switched on in the system settings. */
    public static boolean isAccessibilityEnabled(Context context) {
        if (OHAccessibilityService.instance != null) {
            return true;
        }
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED) != 1) {
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        String wanted = context.getPackageName() + "/" + OHAccessibilityService.class.getName();
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        for (String service : splitter) {
            if (service.equalsIgnoreCase(wanted)) {
                return true;
            }
        }
        return false;
    }

    public final void exitPage() {
        mainHandler.removeCallbacksAndMessages(null);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
