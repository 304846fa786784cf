package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.oh.app.modules.updatealert.UpdateInfo;

import java.io.File;
import java.util.Arrays;

public final class UpdateChecker {
    public static volatile ku1 currentCall = null;
    public static pq1<? super Boolean, ? super String, yo1> booleanCallback = null;
    public static pq1<? super Long, ? super Long, yo1> longCallback = null;
    public static final String prefKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String configKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sizeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String fileNameFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final UpdateChecker INSTANCE = new UpdateChecker();
    public static final PreferenceStore preferences = PreferenceStore.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final cv1 httpClient = new cv1(new cv1.a());
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final void checkUpdate(sq1 callback) {
        try {
            fr1.㬼(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iv1 response = null;
            boolean updateAvailable = false;
            try {
                try {
                    String url = RemoteConfig.getString("", StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    cv1 client = httpClient;
                    fv1.a builder = new fv1.a();
                    fr1.ࠁ(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    builder.䂠(url);
                    builder.ࠁ("GET", null);
                    ku1 call = client.㦡(builder.㦡());
                    Context context = AppContext.appContext;
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
                    File cacheDir = AppContext.appContext.getCacheDir();
                    String fileName = String.format(fileNameFormat, Arrays.copyOf(new Object[]{Integer.valueOf(packageInfo.versionCode), packageInfo.versionName}, 2));
                    fr1.ࠁ(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    File file = new File(cacheDir, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    response = ((ev1) call).Ệ();
                    if (response.㬼 == 200 && response.ᤚ != null) {
                        Gson gson = new Gson();
                        kv1 body = response.ᤚ;
                        fr1.ㅛ(body);
                        UpdateInfo updateInfo = gson.fromJson(body.㭎(), UpdateInfo.class);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        updateInfo.getVersionCode();
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        updateInfo.getVersionName();
                        if (updateInfo.getVersionCode() > packageInfo.versionCode) {
                            mainHandler.post(() -> notifyUpdateAvailable(callback, updateInfo, context));
                            updateAvailable = true;
                        }
                    }
                } catch (Exception e) {
                    fr1.㛇(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                }
            } catch (Throwable throwable) {
                if (response != null) {
                    response.close();
                }
                throw throwable;
            }
            if (response != null) {
                response.close();
            }
            if (updateAvailable) {
                return;
            }
            mainHandler.post(() -> notifyNoUpdate(callback));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static final void notifyUpdateAvailable(sq1 callback, UpdateInfo updateInfo, Context context) {
        fr1.㬼(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Boolean available = Boolean.TRUE;
        String apkDownloadUrl = updateInfo.getApkDownloadUrl();
        File cacheDir = context.getCacheDir();
        String fileName = String.format(fileNameFormat, Arrays.copyOf(new Object[]{Integer.valueOf(updateInfo.getVersionCode()), updateInfo.getVersionName()}, 2));
        fr1.ࠁ(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.䂠(available, apkDownloadUrl, new File(cacheDir, fileName), updateInfo.getVersionCode(), updateInfo.getVersionName());
    }

    public static final void notifyNoUpdate(sq1 callback) {
        fr1.㬼(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        callback.䂠(Boolean.FALSE, "", null, 0, "");
    }

    public final void checkUpdateAsync(sq1<? super Boolean, ? super String, ? super File, ? super Integer, ? super String, yo1> callback) {
        fr1.㬼(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExecutorHolder.executor.execute(() -> checkUpdate(callback));
    }

    public final void downloadApk(String url, File file, int versionCode, String versionName) {
        fr1.㬼(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㛇(StringDecoder.decode(new byte[]{}, new byte[]{}), file.getAbsolutePath());
        if (currentCall != null) {
            ku1 call = currentCall;
            fr1.ㅛ(call);
            if (call.㭎()) {
                return;
            }
        }
        ExecutorHolder.executor.execute(() -> download(url, file, versionCode, versionName));
    }

    public static final void download(String url, File file, int versionCode, String versionName) {
        try {
            fr1.㬼(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
            fr1.㬼(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
            fr1.㬼(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iv1 response = null;
            try {
                cv1 client = httpClient;
                fv1.a builder = new fv1.a();
                builder.䂠(url);
                builder.Ꮆ();
                currentCall = client.㦡(builder.㦡());

                ku1 call = currentCall;
                fr1.ㅛ(call);
                response = call.Ệ();
            } catch (Exception e) {
                fr1.㛇(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
            }

            if (response != null) {
                if (response.㑭() == 200 && response.㬍() != null) {
                    kv1 body = response.㬍();
                    fr1.ㅛ(body);

                    zy1 source = body.ᬎ();
                    fy1 sink = jh.ጧ(jh.ᬆ(file, false, 1));
                    try {
                        try {
                            kv1 body2 = response.㬍();
                            fr1.ㅛ(body2);
                            long contentLength = body2.㬍();
                            or1 bytesRead = new or1();
                            preferences.putLong(sizeKey, contentLength);

                            while (true) {
                                ry1 bufferedSink = (ry1) sink;
                                long read = source.㛇(bufferedSink.㦡(), 4096L);
                                if (read != -1L) {
                                    bytesRead.Ꮆ += read;
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    pq1<Long, Long, yo1> progressCallback = INSTANCE.getLongCallback();
                                    if (progressCallback != null) {
                                        mainHandler.post(() -> notifyProgress(progressCallback, bytesRead, contentLength));
                                    }
                                    continue;
                                }
                                bufferedSink.㦡().㠓(source);
                                bufferedSink.flush();

                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (bytesRead.Ꮆ == contentLength) {
                                    PackageInfo packageArchiveInfo = AppContext.getInstance().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 1);
                                    fr1.㛇(StringDecoder.decode(new byte[]{}, new byte[]{}), packageArchiveInfo.versionCode);
                                    fr1.㛇(StringDecoder.decode(new byte[]{}, new byte[]{}), packageArchiveInfo.versionName);
                                    fr1.㛇(StringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
                                    fr1.㛇(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName);
                                    if (packageArchiveInfo.versionCode == versionCode && fr1.㦡(packageArchiveInfo.versionName, versionName)) {
                                        pq1<Boolean, String, yo1> resultCallback = INSTANCE.getBooleanCallback();
                                        if (resultCallback != null) {
                                            mainHandler.post(() -> notifyDownloadSuccess(resultCallback));
                                        }
                                    } else {
                                        file.delete();
                                        pq1<Boolean, String, yo1> resultCallback = INSTANCE.getBooleanCallback();
                                        if (resultCallback != null) {
                                            mainHandler.post(() -> notifyVersionMismatch(resultCallback));
                                        }
                                    }
                                } else {
                                    pq1<Boolean, String, yo1> resultCallback = INSTANCE.getBooleanCallback();
                                    if (resultCallback != null) {
                                        mainHandler.post(() -> notifyDownloadIncomplete(resultCallback));
                                    }
                                }
                                break;
                            }
                        } catch (Exception e) {
                            fr1.㛇(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                            pq1<Boolean, String, yo1> resultCallback = INSTANCE.getBooleanCallback();
                            if (resultCallback != null) {
                                mainHandler.post(() -> notifyDownloadError(resultCallback));
                            }
                        }
                    } catch (Throwable throwable) {
                        ((ry1) sink).close();
                        source.close();
                        response.close();
                        INSTANCE.setLongCallback(null);
                        INSTANCE.setBooleanCallback(null);
                        currentCall = null;
                        throw throwable;
                    }
                    ((ry1) sink).close();
                    source.close();
                    response.close();
                    INSTANCE.setLongCallback(null);
                    INSTANCE.setBooleanCallback(null);
                    currentCall = null;
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    pq1<Boolean, String, yo1> resultCallback = INSTANCE.getBooleanCallback();
                    if (resultCallback != null) {
                        mainHandler.post(() -> notifyDownloadHttpError(resultCallback));
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static final void notifyProgress(pq1 callback, or1 bytesRead, long contentLength) {
        fr1.㬼(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(bytesRead, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.ㅛ(bytesRead.Ꮆ, contentLength);
    }

    public static final void notifyDownloadIncomplete(pq1 callback) {
        fr1.㬼(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.ㅛ(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void notifyDownloadHttpError(pq1 callback) {
        fr1.㬼(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.ㅛ(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void notifyVersionMismatch(pq1 callback) {
        fr1.㬼(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.ㅛ(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void notifyDownloadError(pq1 callback) {
        fr1.㬼(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.ㅛ(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void notifyDownloadSuccess(pq1 callback) {
        fr1.㬼(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.ㅛ(Boolean.TRUE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void setBooleanCallback(pq1<? super Boolean, ? super String, yo1> callback) {
        booleanCallback = null;
    }

    public final void setLongCallback(pq1<? super Long, ? super Long, yo1> callback) {
        longCallback = null;
    }

    public final pq1<Long, Long, yo1> getLongCallback() {
        return (pq1<Long, Long, yo1>) longCallback;
    }

    public final pq1<Boolean, String, yo1> getBooleanCallback() {
        return (pq1<Boolean, String, yo1>) booleanCallback;
    }

    public final boolean isApkValid(File file, int versionCode, String versionName) {
        fr1.㬼(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!file.exists()) {
            return false;
        }
        if (file.length() == preferences.getLong(sizeKey, -1L)) {
            try {
                PackageInfo packageArchiveInfo = AppContext.application.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 1);
                if (packageArchiveInfo.versionCode == versionCode && fr1.㦡(packageArchiveInfo.versionName, versionName)) {
                    return true;
                }
                file.delete();
                return false;
            } catch (Exception e) {
                fr1.㛇(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                return false;
            }
        }
        return false;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
