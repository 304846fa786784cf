package com.oh.clean;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ScanService;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class CleanService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        Preconditions.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ScanService service = ScanService.INSTANCE;
        if (service == null) {
            throw null;
        }
        return service;
    }
}
