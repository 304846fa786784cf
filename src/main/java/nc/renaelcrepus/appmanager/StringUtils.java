package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Text helpers in the form of Kotlin's kotlin.text functions with default arguments: the last int is the mask
 * of arguments the caller left out (bit 1 the first optional argument, bit 2 the second, ...), whose defaults
 * then apply. ignoreCase defaults to false.
 */
public final class StringUtils {

    private StringUtils() {
    }

    private static boolean regionMatches(CharSequence text, int offset, CharSequence other, boolean ignoreCase) {
        if (offset < 0 || offset + other.length() > text.length()) {
            return false;
        }
        return text.toString().regionMatches(ignoreCase, offset, other.toString(), 0, other.length());
    }

    // ---- compare ----

    public static int compareIgnoreCase(String a, String b, boolean ignoreCase) {
        return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
    }

    public static boolean equalsIgnoreCase(String a, String b, boolean ignoreCase) {
        if (a == null) {
            return b == null;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    // ---- search ----

    /** Index of other in text from startIndex on; mask bit 2: startIndex 0, bit 4: ignoreCase false. */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        if (!ignoreCase) {
            return text.toString().indexOf(other, startIndex);
        }
        for (int i = Math.max(startIndex, 0); i <= text.length() - other.length(); i++) {
            if (regionMatches(text, i, other, true)) {
                return i;
            }
        }
        return -1;
    }

    /** Last index of other in text at or before startIndex; mask bit 2: from the end, bit 4: ignoreCase false. */
    public static int lastIndexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            startIndex = text.length() - 1;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        if (!ignoreCase) {
            return text.toString().lastIndexOf(other, startIndex);
        }
        for (int i = Math.min(startIndex, text.length() - other.length()); i >= 0; i--) {
            if (regionMatches(text, i, other, true)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether text holds other; mask bit 2: ignoreCase false. */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return indexOf(text, other.toString(), 0, ignoreCase, 0) >= 0;
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return contains(text, other, ignoreCase, 0);
    }

    /** Whether text starts with prefix; mask bit 2: ignoreCase false. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return regionMatches(text, 0, prefix, ignoreCase);
    }

    /** Whether the name starts with prefix; mask bit 2: ignoreCase false. */
    public static boolean matches(String name, String prefix, boolean ignoreCase, int mask) {
        return startsWith(name, prefix, ignoreCase, mask);
    }

    /** Whether text ends with suffix; mask bit 2: ignoreCase false. */
    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return regionMatches(text, text.length() - suffix.length(), suffix, ignoreCase);
    }

    // ---- change ----

    /** text with every oldValue replaced by newValue; mask bit 4: ignoreCase false. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        int index = indexOf(text, oldValue, 0, ignoreCase, 0);
        if (index < 0) {
            return text;
        }
        int step = Math.max(oldValue.length(), 1);
        StringBuilder builder = new StringBuilder(text.length());
        int from = 0;
        do {
            builder.append(text, from, index).append(newValue);
            from = index + oldValue.length();
            if (index >= text.length()) {
                break;
            }
            index = indexOf(text, oldValue, index + step, ignoreCase, 0);
        } while (index >= 0);
        if (from < text.length()) {
            builder.append(text, from, text.length());
        }
        return builder.toString();
    }

    /** text padded at the start with padChar to length characters. */
    public static String padStart(String text, int length, char padChar) {
        if (length < 0) {
            throw new IllegalArgumentException("Desired length " + length + " is less than zero.");
        }
        if (length <= text.length()) {
            return text;
        }
        StringBuilder builder = new StringBuilder(length);
        for (int i = text.length(); i < length; i++) {
            builder.append(padChar);
        }
        return builder.append(text).toString();
    }

    /** text without white space at either end. */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length() - 1;
        while (start <= end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end >= start && Character.isWhitespace(text.charAt(end))) {
            end--;
        }
        return text.subSequence(start, end + 1);
    }

    public static CharSequence normalize(CharSequence text) {
        return trim(text);
    }

    /** The part after the last delimiter; mask bit 2: text itself when the delimiter is missing. */
    public static String substringAfterLast(String text, String delimiter, String missingDelimiterValue, int mask) {
        if ((mask & 2) != 0) {
            missingDelimiterValue = text;
        }
        int index = text.lastIndexOf(delimiter);
        return index == -1 ? missingDelimiterValue : text.substring(index + delimiter.length());
    }

    /**
     * text cut at each of the delimiters (the first one matching at a place wins), at most limit parts (0: no
     * limit); mask bit 2: ignoreCase false, bit 4: limit 0.
     */
    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 4) != 0) {
            limit = 0;
        }
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
        String source = text.toString();
        List<String> result = new ArrayList<String>();
        int from = 0;
        int searchFrom = 0;
        while (limit == 0 || result.size() < limit - 1) {
            int best = -1;
            String bestDelimiter = null;
            for (String delimiter : delimiters) {
                if (delimiter.isEmpty()) {
                    continue;
                }
                int index = indexOf(source, delimiter, searchFrom, ignoreCase, 0);
                if (index >= 0 && (best < 0 || index < best)) {
                    best = index;
                    bestDelimiter = delimiter;
                }
            }
            if (best < 0) {
                break;
            }
            result.add(source.substring(from, best));
            from = best + bestDelimiter.length();
            searchFrom = from;
        }
        result.add(source.substring(from));
        return result.isEmpty() ? Collections.singletonList(source) : result;
    }

    /** split with single characters as the delimiters. */
    public static List<String> split(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        String[] asText = new String[delimiters.length];
        for (int i = 0; i < delimiters.length; i++) {
            asText[i] = String.valueOf(delimiters[i]);
        }
        return split(text, asText, ignoreCase, limit, mask);
    }
}
