/*
 * Collects BaseTask candidates into one shared BestCandidatePicker whose score map is read from
 * RemoteConfig once, while the class initializes. Callers hand tasks in through submit, and the
 * picker decides which candidate wins. The static block builds the key constants, the singleton
 * and the Preferences instance before it builds the picker, so the picker is published last.
 */
package nc.renaelcrepus.appmanager;

import java.util.HashMap;
import java.util.Map;

public final class EventHub {
    public static final String KEY_MAIN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_ONE;
    public static final String KEY_TWO;
    public static final String KEY_THREE;
    public static final EventHub INSTANCE;

    public static final Preferences PREFS;

    /**
     * Assigned only after setScores has run in the static block, so any submit reaches a picker
     * that already holds its score map.
     */
    public static final BestCandidatePicker<BaseTask> cache;

    public final void submit(BaseTask candidate) {
        // A null candidate fails here, before it reaches the shared picker.
        Preconditions.checkNotNullParameter(candidate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        cache.addCandidate(candidate);
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_ONE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_TWO = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_THREE = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new EventHub();
        PREFS = Preferences.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));

        BestCandidatePicker<BaseTask> tempCache = new BestCandidatePicker<BaseTask>(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A fresh HashMap is the first argument, followed by six key strings.
        Map scores = RemoteConfig.getMap(
            new HashMap(),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null map aborts class initialization, so EventHub fails to load and cache is never
        // set.
        if (scores == null) throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast needs the returned map to be a HashMap; any other Map type fails here with
        // ClassCastException.
        tempCache.setScores((HashMap) scores);
        cache = tempCache;
    }
}
