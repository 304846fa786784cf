/*
 * Holds fixed tables of names and a lookup from a name to its replacement, all filled once when
 * the class is first initialized. Each entry is produced by StringDecoder.decode from a pair of
 * byte arrays, so the readable text of the names exists only at run time. The three public sets
 * are left to callers, who test membership themselves, while lookupReplacement is the one method
 * here and reads only replacementMap. Static initializers run top to bottom, so the three sets are
 * complete before the static block builds the map, and all of it is finished before any caller can
 * use the class.
 */
package nc.renaelcrepus.appmanager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Every member is static and the class keeps no per-instance state, so it is used only through its
 * fields and its one method. The implicit public constructor still allows an instance, but that
 * instance holds nothing.
 */
public class NameLookup {
    /**
     * Built with double-brace initialization: an anonymous HashSet subclass whose instance
     * initializer calls add once per decoded entry. Because it sits in a static context, the
     * anonymous class captures no enclosing instance. The final modifier fixes only the reference,
     * and the set itself stays mutable through the public field, so any caller that adds or
     * removes entries changes what every other reader sees. Adding a string that is already
     * present leaves the set unchanged, so the count of add calls need not equal the set's size.
     */
    public static final Set<String> whitelist = new HashSet<String>() {{
        // Each call decodes one entry from two byte arrays passed in this fixed order. If decode
        // throws here or in any later entry, class initialization fails with
        // ExceptionInInitializerError, and every later use of NameLookup in that process fails
        // with NoClassDefFoundError instead of retrying.
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }};

    /**
     * Built the same way as whitelist and strictly after it, since static field initializers run
     * in textual order. Nothing in this class checks a name against both sets, so a string found
     * in both is not resolved here, and callers that consult both decide which one takes
     * precedence.
     */
    public static final Set<String> blacklist = new HashSet<String>() {{
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }};

    /**
     * Third membership set, filled in the same pattern and finished before the static block below
     * runs. HashSet membership relies on String.equals and hashCode, so tests against it are exact
     * and case-sensitive, with no trimming or other normalizing of the name.
     */
    public static final Set<String> reservedNames = new HashSet<String>() {{
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }};

    /**
     * Declared as a blank final, so the compiler requires exactly one assignment on every path
     * through static initialization, which the static block makes. Moving that assignment into a
     * method or repeating it in a second block would not compile. The field is typed as HashMap
     * rather than Map, so callers see and depend on the concrete class.
     */
    public static final HashMap<String, String> replacementMap;

    static {
        // Built but never stored
        new HashSet<String>() {{
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }};
        new HashSet<String>() {{
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }};
        // Entries are added by put calls in order, and when two calls give equal keys the later
        // put replaces the earlier value, so the last such line wins. The field is assigned only
        // after the anonymous map's initializer has run every put, so code outside this
        // initializer never sees the map partly filled. As with the sets, the reference is final
        // but the map itself stays mutable through the public field.
        replacementMap = new HashMap<String, String>() {{
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Unlike every other key here, this one is a string literal and is not produced by
            // decode; its value is still decoded.
            put("", StringDecoder.decode(new byte[]{}, new byte[]{}));
        }};
    }

    /**
     * Looks up the mapped replacement for a name.
     *
     * @param name input name
     * @return the mapped replacement, or null if the name is empty or has no mapping
     */
    public static String lookupReplacement(String name) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either returns null
        // at once without touching the map. For any other name the result is HashMap.get: the
        // mapped value on an exact key match and null otherwise, so a null result does not tell
        // which of these cases occurred. For example, a name that differs from a key only in
        // letter case or by a trailing space yields null. The method only reads, so after class
        // initialization concurrent callers do not disturb one another as long as nothing writes
        // to replacementMap.
        if (!TextUtils.isEmpty(name))
            return replacementMap.get(name);
        else
            return null;
    }
}
