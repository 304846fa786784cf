/*
 * Tracks through WidgetPinHelper whether this banner widget is on the home screen. Enabling the
 * first instance, or any update, sets the pin-dismissed flag to true. Removing the last instance
 * sets it back to false. onEnabled also calls TaskExecutor.prepare when the first instance
 * appears. Each callback first lets the superclass run its own handling.
 */
package com.oh.app.modules.appwidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;

import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.WidgetPinHelper;

public final class BannerWidgetProvider extends AppWidgetProvider {
    public static final String tag
        = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void onDeleted(final Context context, final int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // onDisabled runs only when the last instance of this provider is removed. Deleting one of
        // several instances goes through onDeleted instead, which leaves the flag set.
        WidgetPinHelper.instance.setPinDismissed(false);
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
        StringDecoder.decode(new byte[]{}, new byte[]{});

        WidgetPinHelper.instance.setPinDismissed(true);

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final String brand = Build.BRAND;

        TaskExecutor.prepare();

    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
                         final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The flag is set again on every update, so it stays true while any instance keeps
        // receiving updates.
        WidgetPinHelper.instance.setPinDismissed(true);
    }
}
