package com.oh.clean.module.common;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the clean service's native scan library (its .so is not part of the project and cannot load on the
 * JVM): the file system scans behind {@link com.oh.clean.NativeUtils}, in Java. Each scan is created for a root folder and a
 * depth, started with an {@link INativeCallback} that gets one call per entry found (synchronously, on the
 * calling thread) and can be cancelled from another thread by its handle. Sizes, counts and times are read from
 * the files themselves.
 */
public final class FileScanEngine {
    /** Directories named "cache" (an app's cache folder): (path, 0, file count, size, last modified). */
    public static final int KIND_APP_CACHE = 1;
    /** Temporary, log, backup and thumbnail files: (path, kind, size, last modified, file count). */
    public static final int KIND_JUNK_FILE = 2;
    /** APK files: (path, 5, last modified, 0, size). */
    public static final int KIND_APK = 3;
    /** Media and other user files by type: (path, type, size, 0, last modified). */
    public static final int KIND_SPACE = 4;

    /** Space scan types, as the space clean screens read them. */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_DOCUMENT = 4;
    public static final int TYPE_APK = 5;
    public static final int TYPE_OTHER = 6;

    /** Other files are only reported from this size on. */
    public static final long OTHER_FILE_MIN_SIZE = 1024L * 1024L;

    private static final Set<String> VIDEO = set("mp4", "mkv", "avi", "mov", "3gp", "wmv", "flv", "webm", "m4v", "ts", "mpg", "mpeg");
    private static final Set<String> IMAGE = set("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif");
    private static final Set<String> AUDIO = set("mp3", "wav", "aac", "flac", "ogg", "m4a", "amr", "wma", "opus", "mid");
    private static final Set<String> DOCUMENT = set("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "csv", "rtf", "odt", "ods", "odp", "epub", "wps");
    private static final Set<String> JUNK_EXTENSIONS = set("tmp", "temp", "log", "bak", "old", "dmp", "crash", "trace");
    private static final Set<String> JUNK_DIRECTORIES = set(".thumbnails", "lost.dir", ".tmp", ".temp");

    private static final ConcurrentHashMap<Long, Scan> SCANS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1L);

    private FileScanEngine() {
    }

    private static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    private static final class Scan {
        final int kind;
        final File root;
        final int maxDepth;
        volatile boolean cancelled;

        Scan(int kind, File root, int maxDepth) {
            this.kind = kind;
            this.root = root;
            this.maxDepth = maxDepth;
        }
    }

    /** @return the handle of a new scan of {@code root}, at most {@code maxDepth} folder levels deep (0 or less: no limit) */
    public static long create(int kind, String root, int maxDepth) {
        long handle = NEXT_HANDLE.getAndIncrement();
        SCANS.put(handle, new Scan(kind, new File(root == null ? "" : root), maxDepth <= 0 ? Integer.MAX_VALUE : maxDepth));
        return handle;
    }

    /** Stops a running scan and forgets it; unknown handles are ignored. */
    public static void cancel(long handle) {
        Scan scan = SCANS.remove(handle);
        if (scan != null) {
            scan.cancelled = true;
        }
    }

    /** Runs the scan on this thread, reporting each entry found, until it is done or cancelled. */
    public static void start(long handle, INativeCallback callback) {
        Scan scan = SCANS.get(handle);
        if (scan == null || callback == null || !scan.root.isDirectory()) {
            return;
        }
        ArrayDeque<File> folders = new ArrayDeque<>();
        ArrayDeque<Integer> depths = new ArrayDeque<>();
        folders.push(scan.root);
        depths.push(0);
        while (!folders.isEmpty() && !scan.cancelled) {
            File folder = folders.pop();
            int depth = depths.pop();
            File[] children = folder.listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (scan.cancelled) {
                    return;
                }
                if (isSymbolicLink(child)) {
                    continue;
                }
                if (child.isDirectory()) {
                    if (reportFolder(scan, child, callback)) {
                        continue;
                    }
                    if (depth + 1 < scan.maxDepth) {
                        folders.push(child);
                        depths.push(depth + 1);
                    }
                } else {
                    reportFile(scan, child, callback);
                }
            }
        }
    }

    /** @return true when the folder was reported whole (and is not to be walked into) */
    private static boolean reportFolder(Scan scan, File folder, INativeCallback callback) {
        String name = folder.getName().toLowerCase(Locale.ROOT);
        if (scan.kind == KIND_APP_CACHE && name.equals("cache")) {
            long[] stats = folderStats(folder);
            if (stats[1] > 0L) {
                callback.onProgress(folder.getPath(), 0, stats[0], stats[1], stats[2]);
            }
            return true;
        }
        if (scan.kind == KIND_JUNK_FILE && JUNK_DIRECTORIES.contains(name)) {
            long[] stats = folderStats(folder);
            if (stats[1] > 0L) {
                callback.onProgress(folder.getPath(), 1, stats[1], stats[2], stats[0]);
            }
            return true;
        }
        return false;
    }

    private static void reportFile(Scan scan, File file, INativeCallback callback) {
        String extension = extensionOf(file.getName());
        switch (scan.kind) {
            case KIND_JUNK_FILE:
                if (JUNK_EXTENSIONS.contains(extension)) {
                    callback.onProgress(file.getPath(), 0, file.length(), file.lastModified(), 1L);
                }
                break;
            case KIND_APK:
                if (extension.equals("apk")) {
                    callback.onProgress(file.getPath(), TYPE_APK, file.lastModified(), 0L, file.length());
                }
                break;
            case KIND_SPACE: {
                int type = spaceType(extension);
                long size = file.length();
                if (type == TYPE_OTHER && size < OTHER_FILE_MIN_SIZE) {
                    break;
                }
                callback.onProgress(file.getPath(), type, size, 0L, file.lastModified());
                break;
            }
            default:
                break;
        }
    }

    /** @return the space scan type of a file extension */
    public static int spaceType(String extension) {
        if (VIDEO.contains(extension)) {
            return TYPE_VIDEO;
        }
        if (IMAGE.contains(extension)) {
            return TYPE_IMAGE;
        }
        if (AUDIO.contains(extension)) {
            return TYPE_AUDIO;
        }
        if (DOCUMENT.contains(extension)) {
            return TYPE_DOCUMENT;
        }
        if (extension.equals("apk")) {
            return TYPE_APK;
        }
        return TYPE_OTHER;
    }

    static String extensionOf(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean isSymbolicLink(File file) {
        try {
            return Files.isSymbolicLink(file.toPath());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** @return {file count, total size, newest last-modified time} of everything under a folder */
    public static long[] folderStats(File folder) {
        long count = 0L;
        long size = 0L;
        long newest = folder.lastModified();
        ArrayDeque<File> pending = new ArrayDeque<>();
        pending.push(folder);
        while (!pending.isEmpty()) {
            File[] children = pending.pop().listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (isSymbolicLink(child)) {
                    continue;
                }
                newest = Math.max(newest, child.lastModified());
                if (child.isDirectory()) {
                    pending.push(child);
                } else {
                    count++;
                    size += child.length();
                }
            }
        }
        return new long[]{count, size, newest};
    }

    /** @return the size of a file in bytes, 0 when it does not exist */
    public static long fileSize(String path) {
        return path == null ? 0L : new File(path).length();
    }

    /** @return the size of everything under a folder (or of a single file) in bytes */
    public static long dirSize(String path) {
        if (path == null) {
            return 0L;
        }
        File file = new File(path);
        return file.isDirectory() ? folderStats(file)[1] : file.length();
    }
}
