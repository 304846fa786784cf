package com.oh.app.common;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class KeyguardDismissActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);

    public final Handler handler;

    public KeyguardDismissActivity() {
        new LinkedHashMap<>();
        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        requestWindowFeature(1);
        getWindow().addFlags((4194304 | 1024));

        final ViewTreeObserver viewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                ViewTreeObserver viewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
                viewTreeObserver.removeOnPreDrawListener(this);

                final KeyguardDismissActivity keyguardDismissActivity = KeyguardDismissActivity.this;
                Handler handler = keyguardDismissActivity.handler;
                Runnable runnable = () -> {
                    finishActivity(keyguardDismissActivity);
                };
                Companion companion = Companion;
                Context context = KeyguardDismissActivity.this;
                boolean secure = false;
                try {
                    KeyguardManager systemService = (KeyguardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (systemService != null) {
                        secure = systemService.isKeyguardSecure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A secure keyguard gets a second before the activity finishes.
                handler.postDelayed(runnable, (secure ? 1000L : 0L));
                return true;
            }

            public static final void finishActivity(KeyguardDismissActivity keyguardDismissActivity) {
                Preconditions.checkNotNullParameter(keyguardDismissActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                keyguardDismissActivity.finish();
            }
        });
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }
    }
}
