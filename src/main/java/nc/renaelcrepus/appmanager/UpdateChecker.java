/*
 * Checks a remote update description against the installed version, downloads the newer APK into
 * the app cache directory and validates it. checkUpdateAsync runs checkUpdate on a background
 * executor, which fetches a URL taken from RemoteConfig, parses the JSON body into UpdateInfo and
 * posts either notifyUpdateAvailable or notifyNoUpdate to the main thread. The caller then passes
 * the reported URL and File to downloadApk, whose worker streams the body to disk, reports
 * progress and posts one result through the shared static callbacks. The static currentCall and
 * the two callbacks are the state shared between these steps, and they are cleared when a streamed
 * download finishes. isApkValid lets a caller reuse a file already downloaded, using the size
 * stored during the download.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.oh.app.modules.updatealert.UpdateInfo;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class UpdateChecker {
    /**
     * Written on the executor thread by download and read by downloadApk on the caller's thread,
     * hence volatile; a non-null, not-canceled value blocks a second download.
     */
    public static volatile Call currentCall = null;
    /**
     * Receives one (success, message) pair per download; download reads it afresh before each
     * post, and a completed stream sets it back to null.
     */
    public static Function2<? super Boolean, ? super String, Unit> resultCallback = null;
    /**
     * Receives (bytes read so far, content length) while the body is streamed; the length is -1
     * when the server sends none.
     */
    public static Function2<? super Long, ? super Long, Unit> progressCallback = null;
    public static final String lastCheckKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String configKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Key under which download stores the content length, which isApkValid later compares with the
     * file length.
     */
    public static final String sizeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Format taking a version code and a version name, in that order, to build the APK file name
     * in the cache directory.
     */
    public static final String fileNameFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final UpdateChecker INSTANCE = new UpdateChecker();
    public static final Preferences preferences = Preferences.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Every callback is posted here, so callers receive results on the main thread even though the
     * network work runs on the executor.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the calling thread and blocks on the network, so it is meant to be reached through
     * checkUpdateAsync.
     */
    public static final void checkUpdate(Function5 callback) {
        try {
            Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Response response = null;
            boolean updateAvailable = false;
            try {
                try {
                    String url = RemoteConfig.getString("", StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    OkHttpClient client = httpClient;
                    Request.Builder builder = new Request.Builder();
                    Preconditions.checkNotNullExpressionValue(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    builder.url(url);
                    builder.method("GET", null);
                    Call call = client.newCall(builder.build());
                    Context context = BaseApplication.appContext;
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
                    File cacheDir = BaseApplication.appContext.getCacheDir();
                    // The name is built from the installed version, so any APK left over for the
                    // current version is found and deleted below.
                    String fileName = String.format(fileNameFormat, Arrays.copyOf(new Object[]{Integer.valueOf(packageInfo.versionCode), packageInfo.versionName}, 2));
                    Preconditions.checkNotNullExpressionValue(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    File file = new File(cacheDir, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    // A synchronous call; any failure from here on lands in the catch below and
                    // ends as a "no update" report.
                    response = call.execute();
                    if (response.code() == 200 && response.body() != null) {
                        Gson gson = new Gson();
                        ResponseBody body = response.body();
                        Preconditions.checkNotNull(body);
                        UpdateInfo updateInfo = gson.fromJson(body.string(), UpdateInfo.class);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        updateInfo.getVersionCode();
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        updateInfo.getVersionName();
                        // Only a strictly higher remote version code counts; an equal or lower
                        // code, a non-200 status or a missing body all fall through to
                        // notifyNoUpdate.
                        if (updateInfo.getVersionCode() > packageInfo.versionCode) {
                            mainHandler.post(() -> notifyUpdateAvailable(callback, updateInfo, context));
                            // Stops the "no update" post after the response is closed, so exactly
                            // one of the two notifications is sent.
                            updateAvailable = true;
                        }
                    }
                } catch (Exception e) {
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                }
            } catch (Throwable throwable) {
                // Reached only for throwables the inner catch does not take (errors, not
                // exceptions); the response is still closed before rethrowing.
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
            // Hands on a checked throwable unchanged without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Posted to the main thread; the target File is named from the new version, which is the file
     * downloadApk should be given and isApkValid later checks.
     */
    public static final void notifyUpdateAvailable(Function5 callback, UpdateInfo updateInfo, Context context) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Boolean available = Boolean.TRUE;
        String apkDownloadUrl = updateInfo.getApkDownloadUrl();
        File cacheDir = context.getCacheDir();
        String fileName = String.format(fileNameFormat, Arrays.copyOf(new Object[]{Integer.valueOf(updateInfo.getVersionCode()), updateInfo.getVersionName()}, 2));
        Preconditions.checkNotNullExpressionValue(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(available, apkDownloadUrl, new File(cacheDir, fileName), updateInfo.getVersionCode(), updateInfo.getVersionName());
    }

    public static final void notifyNoUpdate(Function5 callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The no-update reply carries placeholders: empty URL, null file, version code 0 and an
        // empty name.
        callback.invoke(Boolean.FALSE, "", null, 0, "");
    }

    public final void checkUpdateAsync(Function5<? super Boolean, ? super String, ? super File, ? super Integer, ? super String, Unit> callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The callback arrives later on the main thread; this method returns at once.
        ExecutorHolder.executor.execute(() -> checkUpdate(callback));
    }

    public final void downloadApk(String url, File file, int versionCode, String versionName) {
        Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), file.getAbsolutePath());
        // A canceled call is treated as finished, so a new download may start after cancellation.
        if (currentCall != null) {
            Call call = currentCall;
            Preconditions.checkNotNull(call);
            // A download still running is not started twice
            if (!call.isCanceled()) {
                return;
            }
        }
        ExecutorHolder.executor.execute(() -> download(url, file, versionCode, versionName));
    }

    /**
     * Worker body for downloadApk; every outcome goes to resultCallback, and the file is written
     * at the given path, overwriting any earlier content.
     */
    public static final void download(String url, File file, int versionCode, String versionName) {
        try {
            Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Response response = null;
            try {
                OkHttpClient client = httpClient;
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.get();
                // Published before execute so downloadApk on another thread sees the download as
                // running during the blocking wait.
                currentCall = client.newCall(builder.build());

                Call call = currentCall;
                Preconditions.checkNotNull(call);
                response = call.execute();
            } catch (Exception e) {
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                // Clearing the call lets a later downloadApk retry.
                currentCall = null;
                // No answer at all (no network) ends the download as an error too
                Function2<Boolean, String, Unit> resultCallback = INSTANCE.getBooleanCallback();
                if (resultCallback != null) {
                    mainHandler.post(() -> notifyDownloadError(resultCallback));
                }
            }

            if (response != null) {
                if (response.code() == 200 && response.body() != null) {
                    ResponseBody body = response.body();
                    Preconditions.checkNotNull(body);

                    BufferedSource source = body.source();
                    // Okio.sink opens the file for writing, so a partial file from an earlier
                    // attempt is replaced.
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    try {
                        try {
                            ResponseBody body2 = response.body();
                            Preconditions.checkNotNull(body2);
                            long contentLength = body2.contentLength();
                            AtomicLong bytesRead = new AtomicLong();
                            // Stored before any bytes arrive, so it records the expected size even
                            // if the stream fails part way.
                            preferences.putLong(sizeKey, contentLength);

                            while (true) {
                                BufferedSink bufferedSink = sink;
                                // Reads at most 4096 bytes into the sink's buffer; -1 marks the
                                // end of the body.
                                long read = source.read(bufferedSink.buffer(), 4096L);
                                if (read != -1L) {
                                    bytesRead.addAndGet(read);
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    Function2<Long, Long, Unit> progressCallback = INSTANCE.getLongCallback();
                                    if (progressCallback != null) {
                                        // The AtomicLong itself is passed, so each posted callback
                                        // reports the count at the moment it runs, which can be
                                        // higher than when it was posted.
                                        mainHandler.post(() -> notifyProgress(progressCallback, bytesRead, contentLength));
                                    }
                                    continue;
                                }
                                // The source is already exhausted here; the flush is what writes
                                // the buffered bytes to the file.
                                bufferedSink.buffer().writeAll(source);
                                bufferedSink.flush();

                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                // Example: a length of 10000 read as 4096 + 4096 + 1808 matches;
                                // an unknown length of -1 never matches, so such downloads are
                                // reported as incomplete.
                                if (bytesRead.get() == contentLength) {
                                    // getPackageArchiveInfo returns null for a file it cannot
                                    // parse; the dereference then throws and the catch below
                                    // reports a download error.
                                    PackageInfo packageArchiveInfo = BaseApplication.getAppContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 1);
                                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), packageArchiveInfo.versionCode);
                                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), packageArchiveInfo.versionName);
                                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
                                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName);
                                    // Both code and name must match what the update check
                                    // announced; otherwise the file is deleted so isApkValid
                                    // cannot accept it later.
                                    if (packageArchiveInfo.versionCode == versionCode && Preconditions.areEqual(packageArchiveInfo.versionName, versionName)) {
                                        Function2<Boolean, String, Unit> resultCallback = INSTANCE.getBooleanCallback();
                                        if (resultCallback != null) {
                                            mainHandler.post(() -> notifyDownloadSuccess(resultCallback));
                                        }
                                    } else {
                                        file.delete();
                                        Function2<Boolean, String, Unit> resultCallback = INSTANCE.getBooleanCallback();
                                        if (resultCallback != null) {
                                            mainHandler.post(() -> notifyVersionMismatch(resultCallback));
                                        }
                                    }
                                } else {
                                    Function2<Boolean, String, Unit> resultCallback = INSTANCE.getBooleanCallback();
                                    if (resultCallback != null) {
                                        mainHandler.post(() -> notifyDownloadIncomplete(resultCallback));
                                    }
                                }
                                break;
                            }
                        } catch (Exception e) {
                            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                            Function2<Boolean, String, Unit> resultCallback = INSTANCE.getBooleanCallback();
                            if (resultCallback != null) {
                                mainHandler.post(() -> notifyDownloadError(resultCallback));
                            }
                        }
                    } catch (Throwable throwable) {
                        // Same cleanup as the normal path below, repeated before rethrowing so
                        // nothing stays open and no download stays marked as running.
                        sink.close();
                        source.close();
                        response.close();
                        INSTANCE.setLongCallback(null);
                        INSTANCE.setBooleanCallback(null);
                        currentCall = null;
                        throw throwable;
                    }
                    sink.close();
                    source.close();
                    response.close();
                    // Clearing both callbacks means each download needs them set again before it
                    // starts.
                    INSTANCE.setLongCallback(null);
                    INSTANCE.setBooleanCallback(null);
                    currentCall = null;
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Non-200 status or missing body: no file is written and the call is cleared
                    // so a retry can start.
                    currentCall = null;
                    Function2<Boolean, String, Unit> resultCallback = INSTANCE.getBooleanCallback();
                    if (resultCallback != null) {
                        mainHandler.post(() -> notifyDownloadHttpError(resultCallback));
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Invoked on the main thread with the running total and the length fixed when streaming began.
     */
    public static final void notifyProgress(Function2 callback, AtomicLong bytesRead, long contentLength) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(bytesRead, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(bytesRead.get(), contentLength);
    }

    /**
     * The four failure notifications and the success one share a shape and differ only in the flag
     * and message passed on.
     */
    public static final void notifyDownloadIncomplete(Function2 callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void notifyDownloadHttpError(Function2 callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void notifyVersionMismatch(Function2 callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void notifyDownloadError(Function2 callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void notifyDownloadSuccess(Function2 callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.TRUE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void setBooleanCallback(Function2<? super Boolean, ? super String, Unit> callback) {
        resultCallback = callback;
    }

    public final void setLongCallback(Function2<? super Long, ? super Long, Unit> callback) {
        progressCallback = callback;
    }

    /**
     * Unchecked cast back from the wildcard type; it adds no check.
     */
    public final Function2<Long, Long, Unit> getLongCallback() {
        return (Function2<Long, Long, Unit>) progressCallback;
    }

    public final Function2<Boolean, String, Unit> getBooleanCallback() {
        return (Function2<Boolean, String, Unit>) resultCallback;
    }

    /**
     * Lets a caller skip a download when a matching APK is already in place; it returns false
     * without deleting when the file length differs from the stored size.
     */
    public final boolean isApkValid(File file, int versionCode, String versionName) {
        Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!file.exists()) {
            return false;
        }
        // The default of -1 can never equal a file length, so a size that was never recorded
        // always yields false.
        if (file.length() == preferences.getLong(sizeKey, -1L)) {
            try {
                PackageInfo packageArchiveInfo = BaseApplication.appContext.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 1);
                // The same code-and-name check used after a download; a mismatch deletes the file
                // so it is fetched again.
                if (packageArchiveInfo.versionCode == versionCode && Preconditions.areEqual(packageArchiveInfo.versionName, versionName)) {
                    return true;
                }
                file.delete();
                return false;
            } catch (Exception e) {
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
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
