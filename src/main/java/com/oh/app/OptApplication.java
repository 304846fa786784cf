package com.oh.app;


import nc.renaelcrepus.appmanager.HashUtil;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;

import nc.renaelcrepus.appmanager.AntiVirusPromoCard;
import nc.renaelcrepus.appmanager.AntivirusCardItem;
import nc.renaelcrepus.appmanager.AppFlags;
import nc.renaelcrepus.appmanager.AppLockTipDialog;
import nc.renaelcrepus.appmanager.AnalyticsLogger;
import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.CallAssistantCard;
import nc.renaelcrepus.appmanager.ClipboardWatcher;
import nc.renaelcrepus.appmanager.DataChangeWatcher;
import nc.renaelcrepus.appmanager.EmptyAction;
import nc.renaelcrepus.appmanager.EventHub;
import nc.renaelcrepus.appmanager.EventLogger;
import androidx.multidex.MultiDex;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ProcessNames;
import nc.renaelcrepus.appmanager.ScreenStateMonitor;
import nc.renaelcrepus.appmanager.ShortcutHelper;
import nc.renaelcrepus.appmanager.StartupConfigProvider;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.WidgetController;
import nc.renaelcrepus.appmanager.WxCleanTask;

public final class OptApplication extends BaseApplication {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);

        // Loads the secondary dex files on VMs without native multidex (does nothing on ART)
        MultiDex.install(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (!isMainProcess()) {
            AppFlags.setFlag(true);
        }
        if (TextUtils.equals(ProcessNames.getProcessName(), getPackageName())) {
            new DataChangeWatcher().registerOnce(EmptyAction.INSTANCE);
            ShortcutHelper.addShortcuts();

            EventHub.INSTANCE.submit(new CallAssistantCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
            EventHub.INSTANCE.submit(new AppLockTipDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            EventHub.INSTANCE.submit(new AntiVirusPromoCard(StringDecoder.decode(new byte[]{}, new byte[]{})));

            AnalyticsLogger.INSTANCE.recordEvent(new CallAssistantCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
            AnalyticsLogger.INSTANCE.recordEvent(new AppLockTipDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            AnalyticsLogger.INSTANCE.recordEvent(new AntiVirusPromoCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
            AnalyticsLogger.INSTANCE.recordEvent(new WxCleanTask(StringDecoder.decode(new byte[]{}, new byte[]{})));
            AnalyticsLogger.INSTANCE.recordEvent(new AntivirusCardItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
            EventLogger.INSTANCE.enqueue(new WxCleanTask(StringDecoder.decode(new byte[]{}, new byte[]{})));
            EventLogger.INSTANCE.enqueue(new AntivirusCardItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (TextUtils.equals(ProcessNames.getProcessName(), Preconditions.stringPlus(getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{})))) {
            new DataChangeWatcher().registerOnce(StartupConfigProvider.INSTANCE);
            // Touching these singletons initialises them in this process.
            ScreenStateMonitor screenStateMonitor = ScreenStateMonitor.INSTANCE;
            ClipboardWatcher clipboardWatcher = ClipboardWatcher.INSTANCE;
            WidgetController widgetController = WidgetController.instance;
        }
    }

    public final boolean shouldSkipInit() {
        return !isMainProcess();
    }

    public final boolean isMainProcess() {
        String processName = ProcessNames.getProcessName();
        return !(Preconditions.areEqual(processName, Preconditions.stringPlus(getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{}))) ? true : Preconditions.areEqual(processName, Preconditions.stringPlus(getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{})))) ? Preconditions.areEqual(processName, Preconditions.stringPlus(getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{}))) : true;
    }
}
