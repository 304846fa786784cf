package com.oh.clean;

import com.oh.clean.module.common.FileScanEngine;
import com.oh.clean.module.common.INativeCallback;

/**
 * The file scans of the clean service. The native library these methods were bound to is not part of the
 * project; {@link FileScanEngine} does the same walks in Java, with the same handles and callbacks.
 */
public final class NativeUtils {
    public static final NativeUtils INSTANCE = new NativeUtils();

    public final long nativeCreateScanAppCache(String path, int extensions) {
        return FileScanEngine.create(FileScanEngine.KIND_APP_CACHE, path, extensions);
    }

    public final long nativeCreateScanJunkFile(String path, int extensions) {
        return FileScanEngine.create(FileScanEngine.KIND_JUNK_FILE, path, extensions);
    }

    public final long nativeCreateScanApk(String path, int extensions) {
        return FileScanEngine.create(FileScanEngine.KIND_APK, path, extensions);
    }

    public final long nativeCreateScanSpace(String path, int duration) {
        return FileScanEngine.create(FileScanEngine.KIND_SPACE, path, duration);
    }

    public final void nativeCancelScanAppCache(long ptr) {
        FileScanEngine.cancel(ptr);
    }

    public final void nativeCancelScanJunkFile(long ptr) {
        FileScanEngine.cancel(ptr);
    }

    public final void nativeCancelScanApk(long ptr) {
        FileScanEngine.cancel(ptr);
    }

    public final void nativeCancelScanSpace(long ptr) {
        FileScanEngine.cancel(ptr);
    }

    public final void nativeStartScanAppCache(long ptr, INativeCallback callback) {
        FileScanEngine.start(ptr, callback);
    }

    public final void nativeStartScanJunkFile(long ptr, INativeCallback callback) {
        FileScanEngine.start(ptr, callback);
    }

    public final void nativeStartScanApk(long ptr, INativeCallback callback) {
        FileScanEngine.start(ptr, callback);
    }

    public final void nativeStartScanSpace(long ptr, INativeCallback callback) {
        FileScanEngine.start(ptr, callback);
    }

    public final long nativeGetFileSize(String path) {
        return FileScanEngine.fileSize(path);
    }

    public final long nativeGetDirSize(String path) {
        return FileScanEngine.dirSize(path);
    }
}
