/*
 * Reads an encrypted asset of junk rules line by line, turns each line into junk entries that
 * exist on external storage, and reports each entry to the ScanCallback. A TaskPipeline with one
 * worker does the work: produce reads a line, process splits it into columns and looks up the
 * fixed or wildcard paths, and consume passes the results to the listener and returns the lists to
 * a pool. Blank app, path and file-name columns take their value from earlier lines through the
 * last* fields. A null result reaching consume closes the reader and calls onError with null.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * APP垃圾扫描器
 */
public final class JunkPathScanner {

    public interface ScanCallback {
        void onJunkFound(AppJunkInfo junkInfo);

        /**
         * @param reason CleanError.*
         */
        void onError(CleanError reason);
    }


    public static final String RESERVED_TOKEN =
        StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Marks a path part as a pattern: file paths that contain it go through collectPaths, and in a
     * part that starts with it the rest of the part is used as a regex.
     */
    public static final String WILDCARD_PREFIX =
        StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Regex that separates the columns of a rule line.
     */
    public static final String LINE_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});


    public final String assetPath;

    public final ScanCallback listener;

    public final Context context;

    /**
     * Built in the constructor; it owns the asset reader.
     */
    public final TaskPipeline<String, List<AppJunkInfo>> lineLoader;

    /**
     * Checked before each read; once it is true, produce returns null as if the input had ended.
     */
    public boolean cancelled;

    /**
     * A shared marker for "nothing found": consume tells it apart by identity and never iterates
     * it or pools it, so it must stay empty.
     */
    public final List<AppJunkInfo> emptyResult = new ArrayList<>(0);

    /**
     * A per-thread scratch list that is cleared and reused for each line; its contents are copied
     * into a pooled list before process returns.
     */
    public final ThreadLocal<List<AppJunkInfo>> threadResults = new ThreadLocal<>();

    /**
     * Per-thread scratch list for the paths collectPaths finds.
     */
    public final ThreadLocal<List<String>> threadPaths = new ThreadLocal<>();


    /**
     * The last non-blank column 0; a blank column 0 on a later line takes this value.
     */
    public String lastAppName = "";

    /**
     * Holds the last non-blank column 1 (app path), not a package name.
     */
    public String lastPackageName = "";

    /**
     * Holds the last non-blank column 3 (file name).
     */
    public String lastVersion = "";

    public JunkPathScanner(String assetPath, ScanCallback listener) {
        try {
            Preconditions.checkNotNull(assetPath,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(listener,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.assetPath = assetPath;
            this.listener = listener;
            // The context is taken from BaseApplication.appContext rather than passed in.
            this.context = BaseApplication.appContext;

            // One worker: a blank column takes the value of the line before, so the lines are read in order
            lineLoader = new TaskPipeline<String, List<AppJunkInfo>>(1) {
                // The asset is opened and decrypted when the pipeline is built, so a failure here
                // leaves the constructor through sneakyThrow.
                public final BufferedReader reader = new BufferedReader(new InputStreamReader(
                    CipherUtils.decryptStream(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        context.getAssets().open(assetPath))));

                // Lists that consume has emptied, reused by process; every access is synchronized
                // on the pool itself.
                public final Queue<List<AppJunkInfo>> pool = new LinkedList<>();

                @Override
                public String produce() {
                    String line = null;
                    if (!cancelled) {
                        // A read failure leaves line null, which then ends the input like the end
                        // of the file.
                        try {
                            line = reader.readLine();
                        } catch (Throwable e) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            Preconditions
                                .stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        }
                    }
                    return line;

                }

                @Override
                public List<AppJunkInfo> process(String line) {
                    List<AppJunkInfo> result = null;

                    if (line != null) {

                        List<AppJunkInfo> junkResult;

                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), line);

                        // Empty lines yield emptyResult without touching the last* fields.
                        if (!TextUtils.isEmpty(line)) {

                            // The pattern is compiled again for every line.
                            Pattern pattern = Pattern.compile(LINE_PATTERN);
                            Matcher matcher = pattern.matcher(line);
                            List<String> split;
                            // With no separator the whole line is one column, so it fails the
                            // five-column check below.
                            if (!matcher.find()) {
                                split = CollectionUtils.listOf(line);
                            } else {
                                // k separator matches yield k+1 columns, including empty ones
                                // between adjacent separators and after a trailing separator.
                                List<String> parts = new ArrayList<>(10);
                                int start = 0;
                                do {
                                    parts.add(line.subSequence(start, matcher.start()).toString());
                                    start = matcher.end();
                                } while (matcher.find());
                                parts.add(line.subSequence(start, line.length()).toString());
                                split = parts;
                            }

                            // Columns: 0 app name, 1 app path, 2 file path, 3 file name, 4 flag;
                            // extra columns are ignored.
                            if (split.size() >= 5) {

                                final String filePath;
                                filePath = StringUtils.trim(split.get(2)).toString();
                                // An empty file path drops the line before the last* fields are
                                // updated.
                                if (!TextUtils.isEmpty(filePath)) {

                                    final boolean selected;
                                    try {
                                        // A flag of 1 marks the entry hidden; a flag that is not a
                                        // number drops the line.
                                        selected =
                                            Integer.parseInt(StringUtils.trim(split.get(4)).toString()) == 1;
                                    } catch (Exception e) {
                                        return emptyResult;
                                    }

                                    final AppJunkInfo conditions;
                                    conditions = new AppJunkInfo();
                                    conditions.setAppName(StringUtils.trim(split.get(0)).toString());
                                    conditions.setAppPath(StringUtils.trim(split.get(1)).toString());
                                    conditions.setFileName(StringUtils.trim(split.get(3)).toString());
                                    conditions.hidden = selected;

                                    // A blank column inherits from the last line that had it, and
                                    // a filled one becomes the new value to inherit, so lines must
                                    // be processed in file order.
                                    if (TextUtils.isEmpty(conditions.appName)) {
                                        conditions.setAppName(lastAppName);
                                    } else {
                                        lastAppName = conditions.appName;
                                    }
                                    if (TextUtils.isEmpty(conditions.appPath)) {
                                        conditions.setAppPath(lastPackageName);
                                    } else {
                                        lastPackageName = conditions.appPath;
                                    }
                                    if (TextUtils.isEmpty(conditions.fileName)) {
                                        conditions.setFileName(lastVersion);
                                    } else {
                                        lastVersion = conditions.fileName;
                                    }

                                    // Still blank after inheriting, which can happen on the first
                                    // lines, so the line is dropped.
                                    if (TextUtils.isEmpty(conditions.appName)
                                        || TextUtils.isEmpty(conditions.appPath)
                                        || TextUtils.isEmpty(conditions.fileName)) {
                                        return emptyResult;
                                    }

                                    //可复用的文件对象
                                    File file;
                                    //可用来保存扫描结果
                                    junkResult = threadResults.get();
                                    if (junkResult == null) {
                                        junkResult = new ArrayList<>();
                                        threadResults.set(junkResult);
                                    } else {
                                        junkResult.clear();
                                    }
                                    // Without the wildcard marker, the file path is fixed and
                                    // taken relative to external storage; only an existing file or
                                    // directory is added.
                                    if (!StringUtils.contains(filePath, WILDCARD_PREFIX, false, 2)) {
                                        StringDecoder.decode(new byte[]{}, new byte[]{});

                                        file =
                                            new File(Environment.getExternalStorageDirectory(), filePath);
                                        if (file.exists()) {
                                            // A non-empty label that AppLabelCache returns for
                                            // column 0 replaces the app path.
                                            String appLabel =
                                                AppLabelCache.INSTANCE.getAppLabel(conditions.appName);
                                            if (!TextUtils.isEmpty(appLabel)) {
                                                conditions.setAppPath(appLabel);
                                            }
                                            String path = file.getPath();
                                            Preconditions.checkNotNullExpressionValue(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            conditions.setFilePath(path);
                                            // The size comes from FileSizeUtil, which also runs
                                            // for directories; fileCount is always 0 here.
                                            conditions.fileSize = FileSizeUtil.getFileSize(file);
                                            conditions.directory = file.isDirectory();
                                            conditions.fileCount = 0L;
                                            conditions.lastModified = file.lastModified();
                                            junkResult.add(conditions);
                                        }
                                    } else {
                                        StringDecoder.decode(new byte[]{}, new byte[]{});

                                        List<String> valid = threadPaths.get();
                                        if (valid == null) {
                                            valid = new ArrayList<>();
                                            threadPaths.set(valid);
                                        } else {
                                            valid.clear();
                                        }

                                        file = Environment.getExternalStorageDirectory();
                                        Preconditions.checkNotNullExpressionValue(file, StringDecoder.decode(new byte[]{}, new byte[]{}));

                                        // Fills valid with every path that matches the wildcard
                                        // path below external storage.
                                        collectPaths(file, filePath, valid);

                                        if (!valid.isEmpty()) {
                                            String appLabel =
                                                AppLabelCache.INSTANCE.getAppLabel(conditions.appName);
                                            if (!TextUtils.isEmpty(appLabel)) {
                                                conditions.setAppPath(appLabel);
                                            }
                                            for (String path : valid) {
                                                file = new File(path);
                                                if (file.exists()) {
                                                    // Each match gets its own copy, so the entries share
                                                    // the line's names but have their own path, size and
                                                    // date.
                                                    AppJunkInfo info = new AppJunkInfo(conditions);
                                                    String filePathValue = file.getPath();
                                                    Preconditions.checkNotNullExpressionValue(filePathValue, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    info.setFilePath(filePathValue);
                                                    info.fileSize = FileSizeUtil.getFileSize(file);
                                                    info.directory = file.isDirectory();
                                                    info.fileCount = 0L;
                                                    info.lastModified = file.lastModified();
                                                    junkResult.add(info);
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    junkResult = emptyResult;
                                }

                            } else {
                                junkResult = emptyResult;
                            }
                        } else {
                            junkResult = emptyResult;
                        }

                        // Lines that found nothing share emptyResult; otherwise the results are
                        // copied into a pooled or new list, since the scratch list is cleared by
                        // the next line on this thread.
                        if (junkResult.isEmpty()) {
                            result = emptyResult;
                        } else {
                            synchronized (pool) {
                                result = pool.poll();
                            }
                            if (result == null) {
                                result = new ArrayList<>(junkResult.size());
                            }
                            result.addAll(junkResult);
                        }
                    }

                    return result;
                }

                @Override
                public void consume(List<AppJunkInfo> junk) {
                    // null is the end-of-input marker that produce starts and process passes
                    // along.
                    if (junk != null) {
                        if (junk != emptyResult) {
                            for (AppJunkInfo junkInfo : junk) {
                                listener.onJunkFound(junkInfo);
                            }
                            // The list is cleared and pooled after the listener calls, so the
                            // listener gets the elements but must not keep the list.
                            junk.clear();
                            synchronized (pool) {
                                pool.offer(junk);
                            }
                        }
                    } else {
                        try {
                            reader.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // A null error reason signals that the scan has ended.
                        listener.onError(null);
                    }
                }
            };

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            Preconditions.checkNotNullExpressionValue(context.getPackageManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            // 打开资源文件时的受检异常原样向外抛出
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the text after the delimiter at the index StringUtils.indexOf gives, or "" when that
     * index is -1; for example, index 2 with a one-character delimiter turns "abXcd" into "cd".
     */
    public final String substringAfter(String value, String delimiter) {
        int index = StringUtils.indexOf(value, delimiter, 0, false, 6);
        String result;
        if (index == -1) {
            result = "";
        } else {
            result = value.substring(index + delimiter.length());
            Preconditions.checkNotNullExpressionValue(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * @param collect     用于返回搜索到的路径的list类型容器
     */
    public final void collectPaths(File source, String basePath, List<String> collect) {
        // A path without the wildcard marker is checked once as a fixed path below source.
        if (!StringUtils.contains(basePath, WILDCARD_PREFIX, false, 2)) {
            //固定路径，无通配符
            File file = new File(source, basePath);
            if (file.exists()) {
                String path = file.getPath();
                Preconditions.checkNotNullExpressionValue(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                collect.add(path);
            }
        } else {
            // Walks basePath part by part: parent moves down one directory per literal part until
            // a pattern part is reached.
            File parent = source;
            char[] delim = {};

            List<String> list =
                StringUtils.split(basePath, delim, false, 0, 6);
            for (String element : list) {

                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), element);

                // Empty parts, such as the one before a leading separator, are skipped.
                if (!TextUtils.isEmpty(element)) {
                    //正则表达式
                    String pattern = "";

                    // Only parts that start with the marker give a pattern; any other part is a
                    // literal directory name.
                    if (StringUtils.startsWith(element, WILDCARD_PREFIX, false, 2)) {
                        //路径通配符
                        pattern = substringAfter(element, WILDCARD_PREFIX);
                    }
                    Preconditions
                        .stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), pattern);

                    if (!TextUtils.isEmpty(pattern)) {

                        // When a directory on the way does not exist, nothing more is added for
                        // this path.
                        if (!parent.exists()) {
                            return;
                        }

                        // This pattern takes every regular file directly inside parent, skips
                        // subdirectories, and ends the walk.
                        if (Preconditions
                            .areEqual(pattern, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            File[] files = parent.listFiles();
                            if (files != null) {
                                for (File sub : files) {
                                    if (sub.isFile()) {
                                        String path = sub.getPath();
                                        Preconditions.checkNotNullExpressionValue(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        collect.add(path);
                                    }
                                }
                            }
                            break;
                        } else {

                            try {
                                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), pattern);
                                // Any other pattern is a regex that must match a whole file or
                                // directory name.
                                Pattern wildcardPattern = Pattern.compile(pattern);

                                // newBasePath is the rest of the path after the pattern part; it
                                // decides whether a match is a result or a directory to search
                                // further.
                                String newBasePath = substringAfter(
                                    substringAfter(basePath, WILDCARD_PREFIX), StringDecoder.decode(new byte[]{}, new byte[]{}));

                                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), newBasePath);

                                String[] matches = parent.list();
                                if (matches != null) {
                                    for (String path : matches) {
                                        if (wildcardPattern.matcher(path).matches()) {

                                            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), path);

                                            // With nothing left, the match itself is collected;
                                            // otherwise the search recurses into it with the rest
                                            // of the path.
                                            if (TextUtils.isEmpty(newBasePath)) {
                                                collect.add(parent.getPath() + "/" + path);
                                            } else {
                                                collectPaths(new File(parent, path),
                                                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), newBasePath),
                                                    collect);
                                            }
                                        }
                                    }
                                }
                                continue;

                            } catch (Exception e) {
                                // An invalid regex is printed and ends the walk, keeping whatever
                                // was collected so far.
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                    // Literal parts extend parent, e.g. parts a and b below the storage root give
                    // root/a/b.
                    parent = new File(parent, element);
                }
            }
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it; the RuntimeException
     * return type lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
