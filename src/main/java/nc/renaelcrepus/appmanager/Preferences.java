/*
 * Wraps a named MMKV key-value store behind typed getters and setters. Instances are made through
 * the nested Factory from the static appContext, which must be set before any factory call. The
 * first instance initializes MMKV under a shared lock, and each instance then opens its own store
 * in single- or multi-process mode. Every write, including remove, stores the change and then
 * notifies the content URI built from "name/key", so an observer registered through
 * registerObserver with the same name and key hears of it. Reads fall back to the caller's default
 * when the store is not open, the key is absent or an error is thrown, and write errors are
 * silently dropped.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Parcelable;

import com.oh.bb.mmkv.ValueNotifyProvider;
import com.tencent.mmkv.MMKV;

public final class Preferences {
   /**
    * Created once in the static block. It holds no state, so each call reads appContext afresh.
    */
   public static final Factory factory;
   // the same factory under the other names the callers use
   public static final Factory Companion;
   public static final Factory FACTORY;
   public static final Factory INSTANCE;
   public static final Factory registry;
   @SuppressLint({"StaticFieldLeak"})
   public static Context appContext;
   /**
    * Read once outside the lock and checked again inside it, so MMKV.initialize runs at most once
    * however many instances are built concurrently.
    */
   public static boolean mmkvInitialized;
   public static final Object lock;
   public final Context context;
   /**
    * Stays null if opening the store threw. Reads then return their default, and writes only send
    * the change notification.
    */
   public MMKV mmkv;
   public final String name;

   static {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      factory = new Factory((ConstructorMarker)null);
      Companion = factory;
      FACTORY = factory;
      INSTANCE = factory;
      registry = factory;
      lock = new Object();
   }

   /**
    * The ConstructorMarker is unused and only lets Factory reach this constructor; callers pass
    * null.
    */
   public Preferences(Context context, String name, boolean multiProcess, ConstructorMarker marker) {
      this.context = context;
      this.name = name;
      if(!mmkvInitialized) {
         synchronized(lock) {
            if(!mmkvInitialized) {
               // Set before initialize is attempted, so a failed initialization is not retried by
               // later instances.
               mmkvInitialized = true;

               try {
                  MMKV.initialize(this.context);
               } catch (Throwable e) {
                  StringDecoder.decode(new byte[]{}, new byte[]{});
                  // The initialization error is caught here, so construction continues to the open
                  // step below.
                  Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
               }
            }
         }
      }

      try {
         // mode 2 opens the store for multiple processes, mode 1 for a single process
         this.mmkv = multiProcess ? MMKV.mmkvWithID(this.name, 2) : MMKV.mmkvWithID(this.name, 1);
      } catch (Throwable e) {
         StringDecoder.decode(new byte[]{}, new byte[]{});
         // A failed open leaves mmkv null, and the failure reaches the caller only as defaults on
         // later reads.
         Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
      }

   }

   /**
    * Stores the value, then signals the change. For store "settings" and key "theme", observers of
    * the URI for "settings/theme" are notified.
    */
   public final void putParcelable(String key, Parcelable value) {
      Preconditions.checkParameterIsNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkParameterIsNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
      try {
         MMKV mmkv = this.mmkv;
         if (mmkv != null) {
            mmkv.encode(key, value);
         }
         ContentResolver contentResolver = this.context.getContentResolver();
         if (contentResolver != null) {
            // The notification is sent even when mmkv is null and nothing was stored.
            contentResolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(this.context, this.name + "/" + key), null);
         }
      } catch (Throwable e) {}
   }

   /**
    * Decodes an object of the given class. defaultValue comes back when the store is not open,
    * when decoding yields null or when it throws.
    */
   public final <T extends Parcelable> T getParcelable(String key, Class<T> type, T defaultValue) {
      Preconditions.checkParameterIsNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkParameterIsNotNull(type, StringDecoder.decode(new byte[]{}, new byte[]{}));
      try {
         MMKV mmkv = this.mmkv;
         if (mmkv != null) {
            Parcelable stored = mmkv.decodeParcelable(key, type, defaultValue);
            if (stored != null) {
               // The cast is unchecked. decodeParcelable was given type, so the stored object is
               // expected to be of that class.
               defaultValue = (T) stored;
            }
         }
      } catch (Throwable e) {}
      return defaultValue;
   }

   /**
    * Returns the stored int, or defaultValue if the store is not open or the read throws.
    */
   public final int getInt(String key, int defaultValue) {
      Preconditions.checkParameterIsNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
      try {
         MMKV mmkv = this.mmkv;
         if (mmkv != null) {
            defaultValue = mmkv.getInt(key, defaultValue);
         }
      } catch (Throwable e) {}
      return defaultValue;
   }

   /**
    * Writes the long and then notifies the "name/key" URI, so observers of that key hear of it.
    */
   public final void putLong(String key, long value) {
      Preconditions.checkParameterIsNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
      try {
         MMKV mmkv = this.mmkv;
         if (mmkv != null) {
            mmkv.putLong(key, value);
         }
         ContentResolver contentResolver = this.context.getContentResolver();
         if (contentResolver != null) {
            contentResolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(this.context, this.name + "/" + key), null);
         }
      } catch (Throwable e) {}
   }

   /**
    * Returns the stored long, or defaultValue if the store is not open or the read throws.
    */
   public final long getLong(String key, long defaultValue) {
      Preconditions.checkParameterIsNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
      try {
         MMKV mmkv = this.mmkv;
         if (mmkv != null) {
            defaultValue = mmkv.getLong(key, defaultValue);
         }
      } catch (Throwable e) {}
      return defaultValue;
   }

   /**
    * Observers are notified after a removal just as after a write, so they can see that the key
    * was cleared.
    */
   public final void remove(String key) {
      Preconditions.checkParameterIsNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
      try {
         MMKV mmkv = this.mmkv;
         if (mmkv != null) {
            mmkv.removeValueForKey(key);
         }
         ContentResolver contentResolver = this.context.getContentResolver();
         if (contentResolver != null) {
            contentResolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(this.context, this.name + "/" + key), null);
         }
      } catch (Throwable e) {}
   }

   /**
    * Returns the stored boolean, or defaultValue if the store is not open or the read throws.
    */
   public final boolean getBoolean(String key, boolean defaultValue) {
      Preconditions.checkParameterIsNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
      try {
         MMKV mmkv = this.mmkv;
         if (mmkv != null) {
            defaultValue = mmkv.getBoolean(key, defaultValue);
         }
      } catch (Throwable e) {}
      return defaultValue;
   }

   /**
    * Writes the string and then notifies observers of "name/key". A null value fails the parameter
    * check before anything is written.
    */
   public final void putString(String key, String value) {
      Preconditions.checkParameterIsNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkParameterIsNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
      try {
         MMKV mmkv = this.mmkv;
         if (mmkv != null) {
            mmkv.putString(key, value);
         }
         ContentResolver contentResolver = this.context.getContentResolver();
         if (contentResolver != null) {
            contentResolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(this.context, this.name + "/" + key), null);
         }
      } catch (Throwable e) {}
   }

   /**
    * Writes the int and then notifies the "name/key" URI, so observers of that key hear of it.
    */
   public final void putInt(String key, int value) {
      Preconditions.checkParameterIsNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
      try {
         MMKV mmkv = this.mmkv;
         if (mmkv != null) {
            mmkv.putInt(key, value);
         }
         ContentResolver contentResolver = this.context.getContentResolver();
         if (contentResolver != null) {
            contentResolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(this.context, this.name + "/" + key), null);
         }
      } catch (Throwable e) {}
   }

   /**
    * Returns the stored string. A null result from the store keeps defaultValue, so a non-null
    * default is never replaced with null.
    */
   public final String getString(String key, String defaultValue) {
      Preconditions.checkParameterIsNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
      try {
         MMKV mmkv = this.mmkv;
         if (mmkv != null) {
            String stored = mmkv.getString(key, defaultValue);
            if (stored != null) {
               defaultValue = stored;
            }
         }
      } catch (Throwable e) {}
      return defaultValue;
   }

   /**
    * Writes the boolean and then notifies observers of "name/key".
    */
   public final void putBoolean(String key, boolean value) {
      Preconditions.checkParameterIsNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
      try {
         MMKV mmkv = this.mmkv;
         if (mmkv != null) {
            mmkv.putBoolean(key, value);
         }
         ContentResolver contentResolver = this.context.getContentResolver();
         if (contentResolver != null) {
            contentResolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(this.context, this.name + "/" + key), null);
         }
      } catch (Throwable e) {}
   }

   /**
    * Builds Preferences objects from the shared appContext and registers observers for their
    * change URIs.
    */
   public static final class Factory {
      public Factory(ConstructorMarker marker) {
      }

      /**
       * Returns a new Preferences on every call, since nothing is cached; two calls with the same
       * name give two separate objects.
       */
      public final Preferences singleProcess(String name) {
         Preconditions.checkParameterIsNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Object current = Preferences.appContext;
         Context context = Preferences.appContext;
         Preconditions.checkNotNull(context);
         return new Preferences(context, name, false, null);
      }

      /**
       * Listens on the same "name/key" URI that the put methods and remove notify. The
       * notifyForDescendants argument is true, so URIs below that path also reach the observer.
       */
      public final void registerObserver(String name, String key, ContentObserver observer) {
         Preconditions.checkParameterIsNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkParameterIsNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkParameterIsNotNull(observer, StringDecoder.decode(new byte[]{}, new byte[]{}));
         try {
            Context context = Preferences.appContext;
            // This check sits inside the try, so a missing appContext makes the call quietly
            // register nothing.
            Preconditions.checkNotNull(context);
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
               ValueNotifyProvider.UriFactory provider = ValueNotifyProvider.uriFactory;
               Context providerContext = Preferences.appContext;
               Preconditions.checkNotNull(providerContext);
               contentResolver.registerContentObserver(provider.buildUri(providerContext, name + "/" + key), true, observer);
            }
         } catch (Throwable e) {}
      }

      /**
       * get and the aliases below, down to of, all delegate to singleProcess.
       */
      public final Preferences get(String name) {
         return singleProcess(name);
      }

      public final Preferences create(String name) {
         return singleProcess(name);
      }

      public final Preferences createFallback(String name) {
         return singleProcess(name);
      }

      public final Preferences open(String name) {
         return singleProcess(name);
      }

      public final Preferences obtain(String name) {
         return singleProcess(name);
      }

      public final Preferences store(String name) {
         return singleProcess(name);
      }

      public final Preferences getStore(String name) {
         return singleProcess(name);
      }

      public final Preferences getInstance(String name) {
         return singleProcess(name);
      }

      public final Preferences getPreferenceStore(String name) {
         return singleProcess(name);
      }

      public final Preferences of(String name) {
         return singleProcess(name);
      }

      /**
       * Alias for multiProcess.
       */
      public final Preferences createMultiProcess(String name) {
         return multiProcess(name);
      }

      /**
       * Same as singleProcess, except that the store is opened in multi-process mode so several
       * processes can use it.
       */
      public final Preferences multiProcess(String name) {
         Preconditions.checkParameterIsNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Object current = Preferences.appContext;
         Context context = Preferences.appContext;
         Preconditions.checkNotNull(context);
         return new Preferences(context, name, true, null);
      }
   }
}
