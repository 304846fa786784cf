/*
 * Keeps the set of app packages whose notifications are blocked, and reads blocked-notification
 * data back for display. The package list is stored as one string joined with listSeparator in the
 * prefs store. The add and remove methods reload it through loadPackageList, edit it, write it
 * back, and notify provider URIs so observers can requery. The query methods turn the same list
 * into a selection through buildSelection and bind one argument, the value of
 * DayRangeUtils.endOfDayMillisAgo(7). loadCountAsync counts on a background executor, then moves
 * to the main thread to save the results in a separate stats store before running the caller's
 * callback.
 */
package nc.renaelcrepus.appmanager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.util.ArrayList;

public final class NotificationBlockList {
  /**
   * Main settings store. It is assigned last in the static block, so it is only usable once class
   * initialization has finished, which is always true before any outside caller reaches a method.
   */
  public static final Preferences prefs;

  public static final String appKey;

  /**
   * Name of the separate store that storeCountAndRun opens for the latest count and package
   * string, so those values stay apart from the settings in prefs.
   */
  public static final String statsPrefsName;

  /**
   * Key under which the blocked package list is kept as a single string joined with listSeparator.
   * An empty value here triggers the first-run seed in loadPackageList.
   */
  public static final String prefsName;

  /**
   * Boolean key read by isEnabled, which defaults to false when it has never been written.
   */
  public static final String enabledKey;

  /**
   * Written only by storeCountAndRun, into the stats store rather than prefs.
   */
  public static final String countKey;

  /**
   * Holds the joined package strings gathered by loadAndPublishCount, written into the stats store
   * next to countKey.
   */
  public static final String blockedListKey;

  /**
   * Set to true by setEnabled when the feature is switched on while notification listener access
   * is held; nothing shown here sets it back to false.
   */
  public static final String autoEnabledKey;

  /**
   * Written by setAutoBlock.
   */
  public static final String autoBlockKey;

  public static final String lastUpdateKey;

  /**
   * Read by getTimestamp and written by setTimestamp.
   */
  public static final String timestampKey;

  /**
   * Used both to join and to split the stored list. A package name that contained it would come
   * back as two entries after a reload.
   */
  public static final String listSeparator;

  /**
   * Candidates for the first-run seed in loadPackageList. Only names that AppInfoCache reports
   * among its package names are copied into the list.
   */
  public static final ArrayList<String> knownPackages;

  public static final boolean isEnabled() {
    return prefs.getBoolean(enabledKey, false);
  }

  /**
   * Queries the provider's table URI with an empty projection, the selection from buildSelection
   * and one bound argument, then collects one string column from each row in cursor order. A
   * thrown query or a null cursor yields an empty list instead of an error. The cursor is closed
   * in finally even when reading a row throws, but that exception still reaches the caller.
   */
  public static final ArrayList<String> getBlockedAppPackages(boolean ignoreNativeAppFor24Hours) {
    ArrayList<String> packages = new ArrayList<String>();
    Cursor cursor;
    try {
      ContentResolver resolver = BaseApplication.appContext.getContentResolver();
      BlockedNotificationProvider.ContentUriFactory uris = BlockedNotificationProvider.CONTENT_URIS;
      Context context = BaseApplication.appContext;
      cursor = resolver.query(uris.getTableUri(context),
          new String[]{}, buildSelection(ignoreNativeAppFor24Hours),
          new String[]{String.valueOf(DayRangeUtils.endOfDayMillisAgo(7))},
          StringDecoder.decode(new byte[]{}, new byte[]{}));
    } catch (Exception e) {
      String error = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
      e.printStackTrace();
      cursor = null;
    }
    // A provider may return null from query, so a null cursor is handled the same way as a failed
    // query.
    if (cursor == null)
      return packages;
    try {
      while (cursor.moveToNext())
        packages.add(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))));
    } finally {
      cursor.close();
    }
    return packages;
  }

  /**
   * Stores the flag first, then notifies, so observers that requery already see the new value.
   */
  public static final void setEnabled(boolean enabled) {
    {
      prefs.putBoolean(enabledKey, enabled);
      ContentResolver resolver = BaseApplication.appContext.getContentResolver();
      {
        BlockedNotificationProvider.ContentUriFactory uris = BlockedNotificationProvider.CONTENT_URIS;
        Context context = BaseApplication.appContext;
        // Notifies the provider's base URI so content observers watching it refresh when the flag
        // changes.
        resolver.notifyChange(uris.getBaseUri(context), null);
      }
      if (enabled) {
        Context context = BaseApplication.appContext;
        // Auto-enable is recorded only when notification listener access is already granted.
        // Without access, or when disabling, the flag keeps its previous value.
        if (OrganizerAccess.hasNotificationListenerAccess(context))
          prefs.putBoolean(autoEnabledKey, true);
      }
    }
  }

  /**
   * Reads the current list, appends the name and writes the whole joined list back. On first run
   * the seeded list is loaded first, so the stored result is the seed plus this name.
   */
  public static final void addBlockedPackage(String pkgName) {
    ArrayList<String> originList = loadPackageList();
    // A package already in the list makes the call a no-op: nothing is written and no change is
    // notified.
    if (!originList.contains(pkgName)) {
      originList.add(pkgName);
      prefs.putString(prefsName, TextUtils.join(listSeparator, originList));
      ContentResolver resolver = BaseApplication.appContext.getContentResolver();
      {
        BlockedNotificationProvider.ContentUriFactory uris = BlockedNotificationProvider.CONTENT_URIS;
        Context context = BaseApplication.appContext;
        // Both the table URI and the root URI are notified after the write, so observers on either
        // one requery against the updated list.
        resolver.notifyChange(uris.getTableUri(context), null);
      }
      resolver = BaseApplication.appContext.getContentResolver();
      {
        BlockedNotificationProvider.ContentUriFactory contentUriFactory = BlockedNotificationProvider.CONTENT_URIS;
        Context context = BaseApplication.appContext;
        resolver.notifyChange(contentUriFactory.getRootUri(context), null);
      }
    }
  }

  /**
   * Mirror of addBlockedPackage: reload, remove, write back, then notify the same two URIs.
   */
  public static final void removeBlockedPackage(String pkgName) {
    ArrayList<String> originList = loadPackageList();
    // ArrayList.remove returns false when the name is absent, which skips the write and both
    // notifications. If the stored string holds duplicates, only the first match is removed.
    if (originList.remove(pkgName)) {
      prefs.putString(prefsName, TextUtils.join(listSeparator, originList));
      ContentResolver resolver = BaseApplication.appContext.getContentResolver();
      {
        BlockedNotificationProvider.ContentUriFactory uris = BlockedNotificationProvider.CONTENT_URIS;
        Context context = BaseApplication.appContext;
        resolver.notifyChange(uris.getTableUri(context), null);
      }
      resolver = BaseApplication.appContext.getContentResolver();
      {
        BlockedNotificationProvider.ContentUriFactory contentUriFactory = BlockedNotificationProvider.CONTENT_URIS;
        Context context = BaseApplication.appContext;
        resolver.notifyChange(contentUriFactory.getRootUri(context), null);
      }
    }
  }

  /**
   * Returns the blocked packages, seeding and persisting a default list when nothing is stored
   * yet. Every call builds a new ArrayList, so callers may change the result without touching the
   * stored string.
   */
  public static final ArrayList<String> loadPackageList() {
    ArrayList<String> blockedPackages = new ArrayList<String>();
    String str = "";
    String stored = prefs.getString(prefsName, "");
    // Guards against a null from getString even though a non-null default is passed.
    if (stored != null)
      str = stored;
    if (TextUtils.isEmpty(str)) {
      // First run: seed the list with the installed packages that are known to be noisy
      for (String packageName : AppInfoCache.INSTANCE.getPackageNames()) {
        if (knownPackages.contains(packageName))
          blockedPackages.add(packageName);
      }
      // The app's own package is always part of the seed, and it is added only once even if
      // knownPackages already contributed it.
      if (!blockedPackages.contains(BaseApplication.appContext.getPackageName()))
        blockedPackages.add(BaseApplication.appContext.getPackageName());
      // Persisting the seed at once sends later calls to the split branch. Because the seed always
      // contains the own package it is never empty, so seeding repeats only after every entry has
      // been removed and the stored string is empty again.
      prefs.putString(prefsName, TextUtils.join(listSeparator, blockedPackages));
      return blockedPackages;
    }
    ArrayList<String> arrayList = new ArrayList<String>();
    // Splits the stored string on listSeparator and copies the pieces into a fresh list.
    arrayList.addAll(StringUtils.split(str, new String[] { listSeparator }, false, 0, 6));
    return arrayList;
  }

  /**
   * Returns yet another copy of loadPackageList's already fresh list, so the caller owns the
   * result outright.
   */
  public static final ArrayList<String> getPackageList() {
    ArrayList<String> arrayList = new ArrayList<String>();
    arrayList.addAll(loadPackageList());
    return arrayList;
  }

  /**
   * Builds the WHERE text shared by the queries. When removeCondition is true, a fixed selection
   * is returned and the package list is not read at all. Otherwise each package name is spliced
   * into the text between single quotes.
   */
  public static final String buildSelection(boolean removeCondition) {
    if (removeCondition)
      return StringDecoder.decode(new byte[]{}, new byte[]{});
    ArrayList<String> packages = loadPackageList();
    String where = StringDecoder.decode(new byte[]{}, new byte[]{});
    if (!packages.isEmpty())
      where = where + "'" + packages.get(0) + "'";
    for (String pkg : packages)
      where = HashUtil.startBuilder(where).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(pkg).append('\'').toString();
    // A fixed closing piece is added last, including when the list is empty and only the prefix
    // came before it.
    return where + StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  public static final void setAutoBlock(boolean enabled) {
    prefs.putBoolean(autoBlockKey, enabled);
  }

  /**
   * Counts through the provider's item URI with the same selection and argument as the other
   * queries, and no sort order. Failures and null cursors return 0 instead of throwing.
   */
  public static final int countBlocked(boolean ignoreNativeAppFor24Hours) {
    Cursor cursor;
    try {
      ContentResolver resolver = BaseApplication.appContext.getContentResolver();
      BlockedNotificationProvider.ContentUriFactory uris = BlockedNotificationProvider.CONTENT_URIS;
      Context context = BaseApplication.appContext;
      cursor = resolver.query(uris.getItemUri(context),
          new String[]{}, buildSelection(ignoreNativeAppFor24Hours),
          new String[]{String.valueOf(DayRangeUtils.endOfDayMillisAgo(7))}, null);
    } catch (Exception e) {
      e.printStackTrace();
      String error = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
      cursor = null;
    }
    if (cursor == null)
      return 0;
    try {
      // Only the first row is read; a cursor with no rows gives 0. The return inside try still
      // runs finally, so the cursor is closed on both paths.
      return cursor.moveToFirst()
          ? cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))) : 0;
    } finally {
      cursor.close();
    }
  }

  /**
   * Turns each matching provider row into a NotificationEntry, in the order given by the sort
   * string passed to query.
   */
  public static final ArrayList<NotificationEntry> getBlockedNotifications(boolean ignoreNativeAppFor24Hours) {
    ArrayList<NotificationEntry> notifications = new ArrayList<NotificationEntry>();
    Cursor cursor;
    try {
      ContentResolver resolver = BaseApplication.appContext.getContentResolver();
      BlockedNotificationProvider.ContentUriFactory uris = BlockedNotificationProvider.CONTENT_URIS;
      Context context = BaseApplication.appContext;
      // A null projection asks for all columns, which the loop below needs for its six column
      // reads.
      cursor = resolver.query(uris.getItemUri(context), null, buildSelection(ignoreNativeAppFor24Hours),
          new String[]{String.valueOf(DayRangeUtils.endOfDayMillisAgo(7))},
          StringDecoder.decode(new byte[]{}, new byte[]{}));
    } catch (Exception e) {
      e.printStackTrace();
      String error = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
      cursor = null;
    }
    if (cursor == null)
      return notifications;
    try {
      while (cursor.moveToNext()) {
        NotificationEntry entry1 = new NotificationEntry();
        String str1 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // Null text columns are replaced by this empty string, so the NotificationEntry setters
        // never receive null.
        String str2 = "";
        entry1.setContent((str1 != null) ? str1 : str2);
        entry1.timestamp = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
        String str3 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
        entry1.setSubtitle((str3 != null) ? str3 : str2);
        String str4 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
        entry1.setTitle((str4 != null) ? str4 : str2);
        // The id and the timestamp above are read as primitives straight from their columns, with
        // no null substitution.
        entry1.id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
        String str5 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
        entry1.setActionLabel((str5 != null) ? str5 : str2);
        notifications.add(entry1);
      }
    } catch (Exception e) {
      e.printStackTrace();
      String error = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
    } finally {
      cursor.close();
    }
    return notifications;
  }

  /**
   * Runs loadAndPublishCount on the shared executor. The callback later runs on the main thread
   * once the results are stored.
   */
  public static final void loadCountAsync(Runnable onCountLoaded) {
    ExecutorHolder.executor.execute(() -> loadAndPublishCount(onCountLoaded));
  }

  /**
   * Returns -1 when no timestamp has ever been written.
   */
  public static final long getTimestamp() {
    return prefs.getLong(timestampKey, -1L);
  }

  public static final void setTimestamp(long ts) {
    prefs.putLong(timestampKey, ts);
  }

  /**
   * Meant to run off the main thread. It always uses the package-filtered selection from
   * buildSelection(false), unlike the provider queries, whose flag can swap that selection out.
   * The same selection and cutoff argument feed both queries below.
   */
  public static final void loadAndPublishCount(Runnable onCountLoaded) {
    String checkPackages = buildSelection(false);
    Cursor cursor;
    try {
      // First query: a count read from the first row of the result.
      cursor = DownloadDatabaseHelper.instance.queryRecords(new String[]{}, checkPackages,
          new String[]{String.valueOf(DayRangeUtils.endOfDayMillisAgo(7))}, "", "", "",
          StringDecoder.decode(new byte[]{}, new byte[]{}));
    } catch (Exception e) {
      e.printStackTrace();
      cursor = null;
    }
    int blockedCount;
    // A null cursor, an empty result or a read error all give a count of 0, and the cursor is
    // closed in every case.
    if (cursor != null) {
      try {
        blockedCount = cursor.moveToFirst()
            ? cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))) : 0;
      } catch (Exception e) {
        e.printStackTrace();
        blockedCount = 0;
      } finally {
        cursor.close();
      }
    } else {
      blockedCount = 0;
    }
    ArrayList<String> records = new ArrayList<String>();
    Cursor cursor2;
    try {
      // Second query: one string per row is gathered into records; its extra arguments differ from
      // the count query.
      cursor2 = DownloadDatabaseHelper.instance.queryRecords(new String[]{}, checkPackages,
          new String[]{String.valueOf(DayRangeUtils.endOfDayMillisAgo(7))},
          StringDecoder.decode(new byte[]{}, new byte[]{}), "",
          StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    } catch (Exception e) {
      e.printStackTrace();
      cursor2 = null;
    }
    // If this query fails, records stays empty and the joined string below is "".
    if (cursor2 != null) {
      try {
        while (cursor2.moveToNext())
          records.add(cursor2.getString(cursor2.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))));
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        cursor2.close();
      }
    }
    String allPkgsJoined = TextUtils.join(listSeparator, records);
    // blockedCount is assigned in several branches, so it is not effectively final. Copying it
    // here gives the lambda a value it can capture before the work is posted to the main looper.
    int numBlockedApps = blockedCount;
    (new Handler(Looper.getMainLooper())).post(() -> storeCountAndRun(numBlockedApps, allPkgsJoined, onCountLoaded));
  }

  /**
   * Runs on the main thread when posted by loadAndPublishCount. It writes the count, then the
   * joined list, then runs the callback, so the callback can read both values. onCountLoaded is
   * run without a null check and must not be null.
   */
  public static final void storeCountAndRun(int count, String allPkgsJoined, Runnable onCountLoaded) {
    // The stats store is looked up by name on every call instead of being cached in a field.
    Preferences store = Preferences.factory.getStore(statsPrefsName);
    store.putInt(countKey, count);
    store.putString(blockedListKey, allPkgsJoined);
    onCountLoaded.run();
  }

  static {
    // Key strings are assigned first, then the package lists, then prefs. None of these fields can
    // be read from outside until the whole block completes.
    appKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    statsPrefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    enabledKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    autoBlockKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    lastUpdateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    countKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    blockedListKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    autoEnabledKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    timestampKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    listSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    // Builds the 115 candidate names that become knownPackages for the first-run seed.
    ArrayList<String> list = new ArrayList<String>();
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    knownPackages = list;
    // Built but never read
    ArrayList<String> otherPackages = new ArrayList<String>();
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    // prefs is assigned last, so the static block's earlier steps must not call any method that
    // reads it.
    prefs = Preferences.factory.obtain(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }
}
