package com.oh.device.support;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import nc.renaelcrepus.appmanager.BaseApplication;

/**
 * The app's FileProvider (authority "<package>.fileprovider", paths in res/xml/file_paths.xml):
 * gives content:// URIs for files shared with other apps.
 */
public class AppFileProvider extends FileProvider {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getUriForFile(File file) {
        Context context = BaseApplication.appContext;
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }
}
