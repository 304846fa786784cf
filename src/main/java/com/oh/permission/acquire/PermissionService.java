package com.oh.permission.acquire;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import nc.renaelcrepus.appmanager.ActionSequencer;
import nc.renaelcrepus.appmanager.PermissionProvider;
import nc.renaelcrepus.appmanager.SecondaryPermissionProvider;
import nc.renaelcrepus.appmanager.StringDecoder;

public class PermissionService extends Service {

    public ActionSequencer sequencer;

    public interface PermissionCheck {
        boolean isGranted();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sequencer = new ActionSequencer();
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        PermissionProvider permissionProvider = new PermissionProvider(this);
        sequencer.permissionStates.put(key,permissionProvider);

        String secondaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        SecondaryPermissionProvider secondaryPermissionProvider = new SecondaryPermissionProvider(this);
        sequencer.permissionStates.put(secondaryKey,secondaryPermissionProvider);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return sequencer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        sequencer = null;
    }

}
