package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers of the Kotlin standard library (kotlin.text.StringsKt). The methods with a trailing int take the
 * bit mask of the Kotlin "$default" bridges: a set bit means the argument at that position was left out and its
 * default applies (ignoreCase = false, limit = 0).
 */
public final class StringOps {

    private StringOps() {
    }

    private static boolean isWhitespace(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    /** True when the text is empty or holds only whitespace. */
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            boolean match = isWhitespace(text.charAt(startFound ? end : start));
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!match) {
                    break;
                }
                end--;
            }
        }
        return text.subSequence(start, end + 1);
    }

    /** Whether text begins with prefix; bit 2 of mask means ignoreCase was left out (false). */
    public static boolean startsWith(CharSequence text, CharSequence prefix, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        String value = text.toString();
        String start = prefix.toString();
        if (!ignoreCase) {
            return value.startsWith(start);
        }
        return value.regionMatches(true, 0, start, 0, start.length());
    }

    /**
     * Replaces every occurrence of oldValue by newValue; bit 4 of mask means ignoreCase was left out (false).
     * An empty oldValue matches before every character and at the end.
     */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        if (!ignoreCase) {
            return text.replace(oldValue, newValue);
        }
        StringBuilder result = new StringBuilder();
        int start = 0;
        int found = indexOf(text, oldValue, 0, true);
        if (found < 0) {
            return text;
        }
        int step = Math.max(oldValue.length(), 1);
        do {
            result.append(text, start, found).append(newValue);
            start = found + oldValue.length();
            if (found >= text.length()) {
                break;
            }
            found = indexOf(text, oldValue, found + step, true);
        } while (found > 0);
        if (start < text.length()) {
            result.append(text, start, text.length());
        }
        return result.toString();
    }

    private static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase) {
        if (!ignoreCase && text instanceof String) {
            return ((String) text).indexOf(other, startIndex);
        }
        for (int index = Math.max(startIndex, 0); index <= text.length(); index++) {
            if (regionMatches(other, text, index, ignoreCase)) {
                return index;
            }
        }
        return -1;
    }

    private static boolean regionMatches(String delimiter, CharSequence text, int index, boolean ignoreCase) {
        if (index + delimiter.length() > text.length()) {
            return false;
        }
        return delimiter.regionMatches(ignoreCase, 0, text.toString(), index, delimiter.length());
    }

    /**
     * Splits the text around any of the delimiters, keeping empty parts (also trailing ones). Where several
     * delimiters match at one place, the first in the array wins. A positive limit caps the number of parts.
     * Bit 2 of mask means ignoreCase was left out (false), bit 4 that limit was left out (0).
     */
    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 4) != 0) {
            limit = 0;
        }
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit + '.');
        }
        List<String> parts = new ArrayList<>();
        int currentStart = 0;
        int nextSearch = 0;
        int counter = 0;
        while (nextSearch >= 0) {
            if ((limit > 0 && ++counter >= limit) || nextSearch > text.length()) {
                parts.add(text.subSequence(currentStart, text.length()).toString());
                break;
            }
            int matchIndex = -1;
            int matchLength = 0;
            if (!ignoreCase && delimiters.length == 1) {
                matchIndex = indexOf(text, delimiters[0], nextSearch, false);
                matchLength = delimiters[0].length();
            } else {
                for (int index = nextSearch; index <= text.length() && matchIndex < 0; index++) {
                    for (String delimiter : delimiters) {
                        if (regionMatches(delimiter, text, index, ignoreCase)) {
                            matchIndex = index;
                            matchLength = delimiter.length();
                            break;
                        }
                    }
                }
            }
            if (matchIndex < 0) {
                parts.add(text.subSequence(currentStart, text.length()).toString());
                break;
            }
            parts.add(text.subSequence(currentStart, matchIndex).toString());
            currentStart = matchIndex + matchLength;
            nextSearch = currentStart + (matchLength == 0 ? 1 : 0);
        }
        return parts;
    }
}
