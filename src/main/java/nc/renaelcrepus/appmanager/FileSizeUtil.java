/*
 * Returns the size of a file or directory through native helpers. nativeGetDirSize handles
 * directories and nativeGetFileSize handles everything else.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.NativeUtils;

import java.io.File;

/**
 * 文件大小读取类
 */
public final class FileSizeUtil {

    public static final long getFileSize(File file) {
        Preconditions.checkNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stays 0 if the native call throws, so a failed read and an empty file both return 0.
        long filesize = 0;
        // A path that does not exist is not a directory, so it goes to the file branch.
        if (file.isDirectory()) {
            NativeUtils nativeUtils = NativeUtils.INSTANCE;
            String path = file.getPath();
            Preconditions.checkNotNullExpressionValue(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                filesize = nativeUtils.nativeGetDirSize(path);
            } catch (Throwable e) {
                // native 出错时大小按 0 处理
            }
        } else {
            NativeUtils nativeUtils2 = NativeUtils.INSTANCE;
            String path2 = file.getPath();
            Preconditions.checkNotNullExpressionValue(path2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(path2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                filesize = nativeUtils2.nativeGetFileSize(path2);
            } catch (Throwable e) {
                // native 出错时大小按 0 处理
            }
        }
        return filesize;
    }
}
