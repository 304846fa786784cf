package com.oh.clean;

import com.oh.clean.module.common.INativeCallback;

import nc.renaelcrepus.appmanager.StringDecoder;

public final class NativeUtils {
    public static final NativeUtils INSTANCE = new NativeUtils();
    public final native long nativeCreateScanAppCache(String path, int extensions);
    public final native long nativeCreateScanJunkFile(String path, int extensions);
    public final native long nativeCreateScanApk(String path, int extensions);
    public final native long nativeCreateScanSpace(String path, int duration);
    public final native void nativeCancelScanAppCache(long ptr);
    public final native void nativeCancelScanJunkFile(long ptr);
    public final native void nativeCancelScanApk(long ptr);
    public final native void nativeCancelScanSpace(long ptr);
    public final native void nativeStartScanAppCache(long ptr, INativeCallback callback);
    public final native void nativeStartScanJunkFile(long ptr, INativeCallback callback);
    public final native void nativeStartScanApk(long ptr, INativeCallback callback);
    public final native void nativeStartScanSpace(long ptr, INativeCallback callback);
    public final native long nativeGetFileSize(String path);
    public final native long nativeGetDirSize(String path);

    static {
        System.loadLibrary(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
