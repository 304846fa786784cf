package nc.renaelcrepus.appmanager;

import java.io.File;

public final class FileDeleter {

    public static final String tag = eb0.㦡(new byte[]{}, new byte[]{});

    public static final FileDeleter instance = new FileDeleter();

    public final void deleteRecursively(File file) {
        Preconditions.checkNotNullParameter(file, eb0.㦡(new byte[]{}, new byte[]{}));
        if (!file.exists()) {
            Preconditions.concat(eb0.㦡(new byte[]{}, new byte[]{}), file.getPath());
            return;
        }

        if (file.isFile()) {
            try {
                file.delete();
                eb0.㦡(new byte[]{}, new byte[]{});

                eb0.㦡(new byte[]{}, new byte[]{});

                file.getPath();
            } catch (Exception e) {
                String message = eb0.㦡(new byte[]{}, new byte[]{}) + e
                        + eb0.㦡(new byte[]{}, new byte[]{})
                        + file.getPath();
            }
        } else {
            File[] children = file.listFiles();
            if (children != null) {
                int count = children.length;
                int index = 0;

                for (; index < count; ++index) {
                    File child = children[index];
                    Preconditions.checkNotNullValue(child,
                            eb0.㦡(new byte[]{}, new byte[]{}));
                    this.deleteRecursively(child);
                }

                try {
                    file.delete();
                } catch (Exception e) {
                    Preconditions.concat(eb0.㦡(new byte[]{}, new byte[]{}), e);
                }
            }
        }
    }
}
