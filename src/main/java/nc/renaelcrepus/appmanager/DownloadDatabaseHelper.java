/*
 * Keeps a SQLite table of download records, with columns for id, url, name, status, type, time,
 * size and file path. The table is created in onCreate from the column-name constants.
 * queryRecords runs queries against it. deleteRecords uses queryRecords to find the stored file
 * paths, deletes those files, and then removes the matching rows.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public final class DownloadDatabaseHelper extends BaseDatabaseHelper {

    public static final DownloadDatabaseHelper instance = new DownloadDatabaseHelper();
    public static final String tableName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String idColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String urlColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String nameColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String statusColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sizeColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String typeColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String timeColumn = StringDecoder.decode(new byte[]{}, new byte[]{});

    public DownloadDatabaseHelper() {
        super(appContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), null, 1, null, 16);
    }

    // Application context, checked before it reaches the super constructor
    private static Context appContext() {
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return context;
    }

    /**
     * Reads the path column for rows matching selection and selectionArgs, deletes those files
     * from disk, then deletes the same rows. It returns the number of rows removed.
     */
    public final int deleteRecords(String selection, String[] selectionArgs) {
        //获取要删除的文件路径
        ArrayList filesPaths = new ArrayList();
        Cursor cursor = null;
        try {
            // If the query throws, cursor stays null, so no files are deleted, but the rows are
            // still removed below.
            cursor = this.queryRecords(new String[]{pathColumn}, selection, selectionArgs,
                    null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(pathColumn));
                    filesPaths.add(path);
                }
            } finally {
                // The cursor is closed in finally so that it is released even if reading a row
                // throws.
                cursor.close();
            }
        }

        for (String filePath : (ArrayList<String>) filesPaths) {
            // Empty paths and paths with no file on disk are skipped.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        // The paths must be read before this delete, because the rows hold them. A null selection
        // deletes every row.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(tableName, selection, selectionArgs);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Preconditions.checkNotNullParameter(db, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder sql = new StringBuilder();
        // The statement is built by placing the table and column names between decoded fragments,
        // in the order id, url, name, status, type, time, size, path.
        sql.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sql.append(tableName);
        sql.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sql.append(idColumn);
        sql.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sql.append(urlColumn);
        sql.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sql.append(nameColumn);
        sql.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sql.append(statusColumn);
        sql.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sql.append(typeColumn);
        sql.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sql.append(timeColumn);
        sql.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sql.append(sizeColumn);
        sql.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sql.append(pathColumn);
        sql.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final Cursor queryRecords(String[] columns, String selection, String[] selectionArgs,
                                     String groupBy, String having, String orderBy, String limit) {
        // The caller owns the returned cursor and must close it, as deleteRecords does.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        Preconditions.checkNotNull(cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return cursor;
    }
}
