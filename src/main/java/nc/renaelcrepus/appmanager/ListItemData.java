/*
 * Immutable record of one list row: a title, subtitle, detail, tag, label and callback, all
 * required to be non-null at construction. equals and hashCode cover every field, the callback
 * included, so two rows with identical text but different callback objects differ unless those
 * callbacks compare equal. toString lists all six fields in declaration order.
 */
package nc.renaelcrepus.appmanager;

public final class ListItemData {

    public final String title;

    public final CharSequence subtitle;

    public final CharSequence detail;

    public final String tag;

    public final String label;

    /**
     * Callback stored with the row; it takes part in equality and hashing just like the text
     * fields.
     */
    public final Callback<Unit> entries;

    /**
     * Constructor.
     *
     * @param title    The title.
     * @param subtitle The subtitle.
     * @param detail   The detail.
     * @param tag      The tag.
     * @param label    The label of the item.
     * @param entries  The tap callback.
     */
    public ListItemData(String title, CharSequence subtitle, CharSequence detail, String tag, String label, Callback<Unit> entries) {
        // Every argument is checked before any field is assigned, so a rejected argument never
        // leaves a partly filled object.
        Preconditions.checkNotNull(title, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        Preconditions.checkNotNull(subtitle, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        Preconditions.checkNotNull(detail, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        Preconditions.checkNotNull(tag, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        Preconditions.checkNotNull(label, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        Preconditions.checkNotNull(entries, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.tag = tag;
        this.label = label;
        this.entries = entries;
    }

    @Override
    public final boolean equals(Object param) {
        if (this == param)
            return true;

        if (!(param instanceof ListItemData))
            return false;

        // Fields are compared in declaration order, and the chain stops at the first mismatch.
        ListItemData param2 = (ListItemData) param;
        return Preconditions.areEqual(title, param2.title) && Preconditions.areEqual(subtitle, param2.subtitle) && Preconditions.areEqual(detail, param2.detail) && Preconditions.areEqual(tag, param2.tag) && Preconditions.areEqual(label, param2.label) && Preconditions.areEqual(entries, param2.entries);
    }

    @Override
    public final int hashCode() {
        // Title hash times 31 plus subtitle hash, times 31 plus detail hash; tag and label are
        // then folded in through HashUtil.combineHash, and the callback's hash is added last
        // without a further multiplier. int overflow simply wraps.
        String str2 = title;
        int result = str2.hashCode();
        result *= 31;

        CharSequence str3 = subtitle;
        // subtitle and detail are CharSequences, so their hash depends on the concrete class; a
        // String and a styled text with the same characters need not hash alike.
        result += str3.hashCode();
        result *= 31;

        str3 = detail;
        result += str3.hashCode();
        result = HashUtil.combineHash(tag, result * 31, 31);

        str3 = label;
        result = HashUtil.combineHash(str3, result, 31);

        return result + entries.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Each field is preceded by a separator text, and the output closes with a literal ')'.
        builder.append(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                })).append(title).append(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                })).append(subtitle).append(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                })).append(detail).append(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                })).append(tag).append(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                })).append(label).append(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                })).append(entries).append(')');
        return builder.toString();
    }
}
