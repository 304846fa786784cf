/*
 * Deletes a file, or a directory tree depth-first, and leaves nothing behind when the path does
 * not exist. Exceptions from File.delete are caught, so a failure leaves that entry in place and
 * the walk goes on.
 */
package nc.renaelcrepus.appmanager;

import java.io.File;

public final class FileDeleter {

    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final FileDeleter instance = new FileDeleter();

    public final void deleteRecursively(File file) {
        Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing path returns at once without any deletion.
        if (!file.exists()) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), file.getPath());
            return;
        }

        if (file.isFile()) {
            try {
                file.delete();
                StringDecoder.decode(new byte[]{}, new byte[]{});

                StringDecoder.decode(new byte[]{}, new byte[]{});

                file.getPath();
            } catch (Exception e) {
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + file.getPath();
            }
        } else {
            // Children are removed before their directory because File.delete fails on a non-empty
            // directory. If listFiles returns null, the directory itself is not deleted either.
            File[] children = file.listFiles();
            if (children != null) {
                int count = children.length;
                int index = 0;

                for (; index < count; ++index) {
                    File child = children[index];
                    Preconditions.checkNotNull(child,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.deleteRecursively(child);
                }

                try {
                    file.delete();
                } catch (Exception e) {
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            }
        }
    }
}
