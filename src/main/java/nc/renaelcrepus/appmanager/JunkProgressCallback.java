/*
 * Bridges the native scanner's progress callback to one AppCacheScanner: the constructor fixes the
 * prefix length from the scanner's external root, and every onProgress call uses that scanner's
 * pattern, task and listener. Each entry built here is marked as a file, not a directory.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.module.common.INativeCallback;

// 去掉根目录前缀后，若第一段是匹配且被接受的包名目录，就生成一条垃圾信息交给监听器
public final class JunkProgressCallback implements INativeCallback {
    public final AppCacheScanner scanTask;
    /**
     * Length of the external root plus the appended string; substring assumes every reported path
     * is at least this long. Example: with a 19-character root and one appended character, paths
     * are cut from index 20.
     */
    public int prefixLength;
    @Override public void onProgress(String path, int state, long fileCount,
                                     long size, long lastModified) {
        if (path == null){
            return;
        }
        String subPath = path.substring(prefixLength);
        Preconditions.checkNotNull(subPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the first segment of the split is used below.
        String[] splitPaths = (String[]) StringUtils.split(subPath, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).toArray(new String[0]);
        if (splitPaths.length == 0){
            return;
        }
        if (!scanTask.pattern.matcher(splitPaths[0]).matches()) {
            return;
        }
        String packageName = splitPaths[0];
        if (scanTask.task.accept(packageName)){
            AppJunkInfo appJunkInfo = new AppJunkInfo();
            appJunkInfo.setAppName(packageName);
            appJunkInfo.setAppPath(AppLabelCache.INSTANCE.getAppLabel(packageName));
            appJunkInfo.setFileName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appJunkInfo.fileCount = fileCount;
            appJunkInfo.setFilePath(path);
            // Count, size and modification time are copied from the native report as given.
            appJunkInfo.directory = false;
            appJunkInfo.fileSize = size;
            appJunkInfo.lastModified = lastModified;
            scanTask.listener.onFound(appJunkInfo);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
        }
    }

    public JunkProgressCallback(AppCacheScanner scanTask){
        this.scanTask = scanTask;
        prefixLength = Preconditions.stringPlus(scanTask.externalRoot, StringDecoder.decode(new byte[]{}, new byte[]{})).length();
        scanTask.context.getPackageManager();
    }
}
