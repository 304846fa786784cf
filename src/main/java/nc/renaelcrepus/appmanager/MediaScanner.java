/*
 * Sorts files on external storage into numbered categories by lowercase extension, and reports
 * which of two storage permissions come back as not granted. The extension sets and a list of
 * sixteen paths under the external storage root are built once, when the class loads. All fields
 * are static, so INSTANCE only serves as a handle for calling the two methods. classifyFile
 * appends at most one FileItem per call to a list the caller supplies, so one list can collect
 * results across many files.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Holds the storage paths to scan and sorts files into categories by their extension.
 */
public final class MediaScanner {
    /**
     * The single shared instance; since every field is static, it carries no state of its own.
     */
    public static final MediaScanner INSTANCE = new MediaScanner();

    /**
     * Lookups use the extension after classifyFile lowercases it, so entries here and in the other
     * sets must be lowercase to ever match.
     */
    public static final Set<String> documentExtensions = CommonUtilsKt.setOfVarargs(new String[]{});

    public static final Set<String> imageExtensions = CommonUtilsKt.setOfVarargs(new String[]{});

    /**
     * Archive extensions are tested third, after the document and image sets.
     */
    public static final Set<String> archiveExtensions = CommonUtilsKt.setOfVarargs(new String[]{
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{})
    });

    public static final Set<String> audioExtensions = CommonUtilsKt.setOfVarargs(new String[]{});

    /**
     * Read once at class load, so a later change of the storage directory is not reflected in this
     * field or in the paths built from it.
     */
    public static final File externalStorageRoot = Environment.getExternalStorageDirectory();

    /**
     * Static initializers run in textual order, so the block below sees externalStorageRoot
     * already set; moving the block above that field would append to a null root.
     */
    public static final List<String> storageRoots;

    static {
        // Each entry is the external storage root followed by a decoded relative path
        storageRoots = CommonUtilsKt.listOf(
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot)),
                HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageRoot))
        );
    }

    /**
     * Returns, as a String array, one decoded name for each of two permission checks that did not
     * return 0, the value ContextCompat gives for a granted permission. With both granted the
     * array is empty.
     */
    public final String[] getGrantedStoragePermissions(Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        List<String> grantedPermissions = new ArrayList<>();

        // A result of 0 means granted, so this branch runs only when the permission is denied; the
        // name added is decoded separately from the name checked.
        if (ContextCompat.checkSelfPermission(context,
                StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            grantedPermissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (ContextCompat.checkSelfPermission(context,
                StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {

            grantedPermissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Passing a typed empty array makes toArray return a String[] sized to the list, which is
        // what lets the cast on return succeed.
        Object[] result = grantedPermissions.toArray(new String[0]);
        if (result == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return (String[]) result;
    }

    /**
     * Appends one FileItem carrying a type code, absolute path, name, modification time and size
     * when the extension matches a category, and otherwise leaves fileList unchanged.
     */
    public final void classifyFile(File file, ArrayList<FileItem> fileList) {
        Locale defaultLocale = Locale.getDefault();

        String extension = CommonUtilsKt.getFileExtension(file);
        Preconditions.checkNotNull(defaultLocale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Lowercasing lets an extension such as "JPG" match the entry "jpg", but the result
        // follows the case rules of the device's current default locale.
        String lowerExtension = extension.toLowerCase(defaultLocale);
        Preconditions.checkNotNull(lowerExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Categories are tried in a fixed order: documents, images, archives, audio, then one
        // single extension. The first match wins, so an extension listed in two sets is filed
        // under the earlier one.
        if (documentExtensions.contains(lowerExtension)) {
            String fullPath = file.getAbsolutePath();
            Preconditions.checkNotNull(fullPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String fileName = file.getName();
            Preconditions.checkNotNull(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Both lastModified and length return 0 for a file that does not exist or cannot be
            // read, so such a file still gets an entry, with zero time and size.
            long lastModified = file.lastModified();
            long fileSize = file.length();
            // Code 2 goes with the document set; the later branches pass 6 for images, 5 for
            // archives, 4 for audio and 1 for the final single-extension case.
            fileList.add(new FileItem(2, fullPath, fileName, lastModified, fileSize));
        } else {
            // The extension is fetched and lowercased again with the same locale before each
            // remaining test, rather than reusing lowerExtension.
            String imageExtension = CommonUtilsKt.getFileExtension(file).toLowerCase(defaultLocale);
            Preconditions.checkNotNull(imageExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (imageExtensions.contains(imageExtension)) {
                String fullPath = file.getAbsolutePath();
                Preconditions.checkNotNull(fullPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String fileName = file.getName();
                Preconditions.checkNotNull(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long lastModified = file.lastModified();
                long fileSize = file.length();
                fileList.add(new FileItem(6, fullPath, fileName, lastModified, fileSize));
            } else {
                String archiveExtension = CommonUtilsKt.getFileExtension(file).toLowerCase(defaultLocale);
                Preconditions.checkNotNull(archiveExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (archiveExtensions.contains(archiveExtension)) {
                    String fullPath = file.getAbsolutePath();
                    Preconditions.checkNotNull(fullPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String fileName = file.getName();
                    Preconditions.checkNotNull(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long lastModified = file.lastModified();
                    long fileSize = file.length();
                    fileList.add(new FileItem(5, fullPath, fileName, lastModified, fileSize));
                } else {
                    String audioExtension = CommonUtilsKt.getFileExtension(file).toLowerCase(defaultLocale);
                    Preconditions.checkNotNull(audioExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (audioExtensions.contains(audioExtension)) {
                        String fullPath = file.getAbsolutePath();
                        Preconditions.checkNotNull(fullPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String fileName = file.getName();
                        Preconditions.checkNotNull(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long lastModified = file.lastModified();
                        long fileSize = file.length();
                        fileList.add(new FileItem(4, fullPath, fileName, lastModified, fileSize));
                    } else {
                        String otherExtension = CommonUtilsKt.getFileExtension(file).toLowerCase(defaultLocale);
                        Preconditions.checkNotNull(otherExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The last case compares against one decoded string rather than a set. Any
                        // extension that reaches here without matching returns early, so an
                        // unrecognised file adds nothing.
                        if (!Preconditions.areEqual(otherExtension, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        String fullPath = file.getAbsolutePath();
                        Preconditions.checkNotNull(fullPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String fileName = file.getName();
                        Preconditions.checkNotNull(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long lastModified = file.lastModified();
                        long fileSize = file.length();
                        // Reached only on an exact match in the final comparison, and this is the
                        // only branch that ends with an explicit early return for the non-matching
                        // case.
                        fileList.add(new FileItem(1, fullPath, fileName, lastModified, fileSize));
                    }
                }
            }
        }
    }
}
