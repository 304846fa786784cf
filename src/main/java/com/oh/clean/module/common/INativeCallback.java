package com.oh.clean.module.common;

/**
 * Receives the entries found by the native scanners of {@link com.oh.clean.NativeUtils}: one call per entry with its
 * path (or type name), a kind/type id and three numbers whose meaning depends on the scan (sizes, times, counts).
 */
public interface INativeCallback {
    void onProgress(String path, int type, long value1, long value2, long value3);
}
