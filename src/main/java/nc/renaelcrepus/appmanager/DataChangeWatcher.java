/*
 * Runs a callback once a boolean flag in a multi-process preference file is true: at once if it is
 * already set, or else later through a single ChangeObserver registered on that key. FlagWriter,
 * exposed as companion, writes a boolean true into a multi-process preference file. registerOnce
 * reads prefFile and flagKey.
 */
package nc.renaelcrepus.appmanager;

import android.database.ContentObserver;

public final class DataChangeWatcher {
    public static final String prefFile = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public static final String flagKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public ContentObserver observer;

    public static final class FlagWriter {
        public FlagWriter(ConstructorMarker marker) {
        }

        public final void setFlag() {
            Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        }
    }

    public static final FlagWriter companion = new FlagWriter(null);

    public final void registerOnce(Callback<Unit> onChange) {
        Preconditions.checkNotNull(onChange,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (!Preferences.factory.createMultiProcess(prefFile).getBoolean(flagKey, false)) {
            ContentObserver observer = this.observer;
            // Only the first registerOnce call made while the flag is false creates and registers
            // an observer. Later calls return without registering, so their callbacks are not
            // kept.
            if (observer == null) {
                ContentObserver newObserver = new ChangeObserver(onChange);
                this.observer = newObserver;
                Preferences.Factory factory = Preferences.factory;
                ContentObserver obs = newObserver;
                Preconditions.checkNotNull(obs);
                factory.registerObserver(prefFile, flagKey, obs);
            }
            return;
        }
        onChange.invoke();
    }
}
