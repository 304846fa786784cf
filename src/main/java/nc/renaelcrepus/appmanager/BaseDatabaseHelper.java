/*
 * Base for SQLite helpers that guards how the database is opened. In debug builds, both the
 * readable and the writable accessors throw if called on the main looper's thread. Each database
 * returned by SQLiteOpenHelper is checked to be non-null before being handed back. Subclasses
 * still supply the schema callbacks, and the constructor checks that context and name are present.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
    // Opening the database on the main thread is rejected in debug builds.
    @Override
    public SQLiteDatabase getReadableDatabase() {
        // The thread check runs only when DebugFlags reports a debug build, so release builds open
        // the database on any thread, including the main one.
        if (DebugFlags.isDebug() && Preconditions.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        SQLiteDatabase readableDatabase = super.getReadableDatabase();
        Preconditions.checkNotNull(readableDatabase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return readableDatabase;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (DebugFlags.isDebug() && Preconditions.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        SQLiteDatabase writableDatabase = super.getWritableDatabase();
        Preconditions.checkNotNull(writableDatabase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return writableDatabase;
    }

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version, DatabaseErrorHandler databaseErrorHandler, int flags) {
        // Passes null for the cursor factory and error handler, so the cursorFactory and
        // databaseErrorHandler arguments given here have no effect.
        super(context, name, null, version, null);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean flagSet = false;
        if ((flags & 16) != 0) {
            flagSet = true;
        }
    }
}
