/*
 * Keeps one shared logger with a preference store and an item picker, all built once in the static
 * initializer when the class is first used. The initializer fetches a score map from RemoteConfig
 * and hands it to the picker, so a null map stops the class from loading. recordEvent feeds
 * ItemInfo objects into that picker. logError and logInfo put the message between two fixed
 * strings and pass it to TaskExecutor.logInfo. requireName only checks its argument for null.
 */
package nc.renaelcrepus.appmanager;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsLogger {

        /**
         * Set where it is declared, unlike the other key constants, which are assigned in the
         * static block.
         */
        public static final String KEY_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

        public static final String KEY_TAG;

        public static final String KEY_SOURCE;

        public static final AnalyticsLogger INSTANCE;

        public static final Preferences CHANNEL;

        /**
         * Receives every ItemInfo passed to recordEvent; its scores come from the remote config
         * map loaded at class initialization.
         */
        public static final BestCandidatePicker<ItemInfo> eventQueue;


        /**
         * Rejects a null item before queuing it, so the picker never holds null candidates.
         */
        public final void recordEvent(ItemInfo itemInfo) {
            Preconditions.checkParameterNotNull(itemInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            eventQueue.addCandidate(itemInfo);
        }

        public final void requireName(String str) {
            Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


        public final void logError(String str) {
            Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Both log methods send their text through TaskExecutor.logInfo and differ only in the
            // strings placed around the message.
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


        public final void logInfo(String str) {
            Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        static {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            KEY_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
            KEY_SOURCE = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The instance is created inside the static block, so INSTANCE is ready before any
            // caller can reach it.
            AnalyticsLogger analyticsLogger = new AnalyticsLogger();
            INSTANCE = analyticsLogger;
            Preferences preferenceStore = Preferences.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CHANNEL = preferenceStore;
            BestCandidatePicker<ItemInfo> bestCandidatePicker = new BestCandidatePicker<>(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A fresh empty HashMap and six decoded strings are passed in, and the returned map
            // becomes the picker's score table.
            Map map = RemoteConfig.getMap(new HashMap<>(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A throw inside a static initializer becomes an ExceptionInInitializerError, so a
            // null map makes the whole class unusable.
            if (map == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // The cast requires the returned map to be a HashMap, otherwise class loading fails
            // with ClassCastException.
            bestCandidatePicker.setScores((HashMap) map);
            eventQueue = bestCandidatePicker;
        }
    }
