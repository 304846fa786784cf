/*
 * Exposes rows of one database table through Android's ContentProvider interface, so other
 * components can query, insert, delete and update them by URI. onCreate registers two paths under
 * an authority made of the app package name plus AUTHORITY_SUFFIX, and maps them to match codes 3
 * and 4; query, insert, delete and update route on those codes. Reads and writes go to the shared
 * DownloadDatabaseHelper.instance. After an insert, or a delete that removed rows,
 * NotificationBlockList reloads its count and is given a callback that posts a change on a URI
 * from CONTENT_URIS. onCreate must run before any operation that reads the matcher field, because
 * each of them stops with an error while that field is null.
 */
package com.oh.app.modules.notificationorganizer.blocked;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.util.Arrays;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.BaseDatabaseHelper;
import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.DebugFlags;
import nc.renaelcrepus.appmanager.DownloadDatabaseHelper;
import nc.renaelcrepus.appmanager.NotificationBlockList;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class BlockedNotificationProvider extends ContentProvider {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String AUTHORITY_SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ITEM_PATH;
    public static final String LIST_PATH;
    /**
     * Shared URI builder used by the notify methods; its constructor takes a marker argument and
     * ignores it.
     */
    public static final ContentUriFactory CONTENT_URIS;
    /**
     * Assigned only in onCreate and null until then, which is why every use first checks it.
     */
    public UriMatcher uriMatcher;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // ITEM_PATH is registered as code 3, the only code that insert, delete and update accept;
        // LIST_PATH is registered as code 4, which only query accepts.
        ITEM_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
        LIST_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
        CONTENT_URIS = new ContentUriFactory(null);
    }

    /**
     * Each getter puts the caller's package name between a decoded prefix and a decoded suffix, so
     * the resulting URIs follow the package the app runs under. Each getter checks that the
     * context is non-null and that Uri.parse returned non-null.
     */
    public static final class ContentUriFactory {
        public ContentUriFactory(ConstructorMarker marker) {
        }

        public final Uri getTableUri(Context context) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(parse, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return parse;
        }

        public final Uri getRecordUri(Context context) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(parse, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return parse;
        }

        public final Uri getRootUri(Context context) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(parse, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return parse;
        }

        public final Uri getItemUri(Context context) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(parse, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return parse;
        }

        public final Uri getBaseUri(Context context) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(parse, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return parse;
        }
    }

    @Override
    public boolean onCreate() {
        // -1 is UriMatcher.NO_MATCH, the value match() returns for a URI that fits no registered
        // path, so such URIs fall through to each operation's default result.
        this.uriMatcher = new UriMatcher(-1);
        UriMatcher uriMatcher = this.uriMatcher;
        if (uriMatcher == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The authority is read from BaseApplication.appContext, not from getContext(), so that
        // static must already be set when the system creates this provider.
        uriMatcher.addURI(Preconditions.stringPlus(BaseApplication.appContext.getPackageName(), AUTHORITY_SUFFIX), ITEM_PATH, 3);
        uriMatcher = this.uriMatcher;
        if (uriMatcher == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        uriMatcher.addURI(Preconditions.stringPlus(BaseApplication.appContext.getPackageName(), AUTHORITY_SUFFIX), LIST_PATH, 4);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        UriMatcher uriMatcher = this.uriMatcher;
        Cursor cursor = null;
        if (uriMatcher == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // For example, a URI on ITEM_PATH gives 3 and queries with empty strings in the extra
        // arguments. A URI on LIST_PATH gives 4 and passes a decoded string as the fourth
        // argument. Any other URI gives -1 and returns a null cursor.
        int match = uriMatcher.match(uri);
        if (match != 3) {
            if (match == 4) {
                cursor = DownloadDatabaseHelper.instance.queryRecords(projection, selection, selectionArgs, StringDecoder.decode(new byte[]{}, new byte[]{}), "", sortOrder, "");
            }
        } else {
            cursor = DownloadDatabaseHelper.instance.queryRecords(projection, selection, selectionArgs, "", "", sortOrder, "");
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Null values, or a URI that does not match code 3, skip the write, and the method returns
        // null.
        if (contentValues != null) {
            UriMatcher uriMatcher = this.uriMatcher;
            if (uriMatcher == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else if (uriMatcher.match(uri) == 3) {
                try {
                    BaseDatabaseHelper databaseHelper = DownloadDatabaseHelper.instance;
                    if (databaseHelper != null) {
                        Preconditions.checkNotNullParameter(contentValues, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // SQLiteDatabase.insert returns the new row id, or -1 when the row could
                        // not be written.
                        long insert = databaseHelper.getWritableDatabase().insert(DownloadDatabaseHelper.tableName, null, contentValues);
                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), insert);
                        // In debug builds a failed insert throws; the catch below logs it and the
                        // method returns null. In other builds the id -1 is appended to the URI
                        // and returned.
                        if (DebugFlags.isDebug() && insert < 0L) {
                            throw new SQLiteException(StringDecoder.decode(new byte[]{}, new byte[]{}) + contentValues + StringDecoder.decode(new byte[]{}, new byte[]{}) + uri);
                        }
                        // Passes notifyBlockedChanged to NotificationBlockList as the callback for
                        // its count reload.
                        NotificationBlockList.loadCountAsync(BlockedNotificationProvider::notifyBlockedChanged);
                        return ContentUris.withAppendedId(uri, insert);
                    }
                    // Reached only when the helper instance is null; the NullPointerException this
                    // throws is caught below, so the method returns null.
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            }
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Describes the request; the text is built but not used
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(uri)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(selection)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String args;
        // Arrays.toString turns two arguments a and b into "[a, b]"; when there are no arguments,
        // the text "null" is appended.
        if (selectionArgs == null) {
            args = null;
        } else {
            args = Arrays.toString(selectionArgs);
            Preconditions.checkNotNull(args, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        builder.append((Object) args).toString();
        UriMatcher uriMatcher = this.uriMatcher;
        if (uriMatcher == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Only code 3 deletes. The LIST_PATH URI and unmatched URIs return -1 without touching the
        // database.
        if (uriMatcher.match(uri) == 3) {
            int deleted = 0;
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // If deleteRecords throws, deleted keeps its initial 0, so a failure is reported
                // as zero rows removed.
                deleted = DownloadDatabaseHelper.instance.deleteRecords(selection, selectionArgs);
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), deleted);
                // The count reload and change notice happen only when at least one row was
                // removed, so a delete that matched nothing sends no event.
                if (deleted > 0) {
                    NotificationBlockList.loadCountAsync(BlockedNotificationProvider::notifyBlockedListChanged);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
            return deleted;
        }
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The method returns 0 in every case: for null values, an unmatched URI, a thrown
        // exception, and also after the update call completes.
        if (contentValues != null) {
            UriMatcher uriMatcher = this.uriMatcher;
            if (uriMatcher == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else if (uriMatcher.match(uri) == 3) {
                try {
                    // A null helper reaches the throw below; the catch prints that exception like
                    // any other.
                    BaseDatabaseHelper databaseHelper = DownloadDatabaseHelper.instance;
                    if (databaseHelper != null) {
                        Preconditions.checkNotNullParameter(contentValues, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The caller's selection and arguments go straight to the table update,
                        // with no filter added by this provider.
                        databaseHelper.getWritableDatabase().update(DownloadDatabaseHelper.tableName, contentValues, selection, selectionArgs);
                        return 0;
                    }
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Posts a change on the record URI with no observer to skip, so every ContentObserver
     * registered for that URI is notified.
     */
    public static final void notifyBlockedChanged() {
        // Takes both the resolver and the context from BaseApplication.appContext, so this works
        // when called from a static callback with no provider instance at hand.
        ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
        ContentUriFactory factory = CONTENT_URIS;
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentResolver.notifyChange(factory.getRecordUri(context), null);
    }

    /**
     * Used as the callback after a delete removes rows; it posts its change on the same record URI
     * that notifyBlockedChanged uses.
     */
    public static final void notifyBlockedListChanged() {
        ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
        ContentUriFactory factory = CONTENT_URIS;
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentResolver.notifyChange(factory.getRecordUri(context), null);
    }
}
