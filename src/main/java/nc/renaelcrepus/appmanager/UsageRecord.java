/*
 * Holds usage figures for one period: byte totals, a selection flag and three timestamps that
 * start at -1 to mean not set. It exposes the fields the base record asks for and gives a labelled
 * text form from toString.
 */
package nc.renaelcrepus.appmanager;

public final class UsageRecord extends BaseRecord {
    /**
     * Stays at -1 until it is assigned, like the timestamps below.
     */
    public int periodBegin = -1;
    public String periodEnd = "";
    public long totalBytes;
    public long usedBytes;
    public long firstUsed = -1L;
    public long lastUsed = -1L;
    public long closedAt = -1L;
    public boolean selected;

    @Override
    public String toString() {
        // Concatenates a label before each field and a space after each value, then ends with a
        // closing bracket.
        String text = StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + periodBegin + " "
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + totalBytes + " "
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + usedBytes + " "
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + periodEnd + " "
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + selected + " "
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + firstUsed + " "
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastUsed + " "
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + closedAt + "]";
        Preconditions.checkNotNullExpressionValue(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return text;
    }

    /**
     * 检查 firstUsed、lastUsed、closedAt 中是否有仍为 -1（未设置）的字段。
     *
     * @return true 表示至少有一个字段未设置
     */
    public final boolean hasUnsetTimestamps() {
        // The non-short-circuit | evaluates all three comparisons, and the result is the same as
        // with ||. For example, firstUsed 10, lastUsed 20 and closedAt -1 give true.
        return firstUsed == -1 | lastUsed == -1 | closedAt == -1;
    }

    @Override
    public String getPeriodEnd() {
        return periodEnd;
    }

    @Override
    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public long getUsedBytes() {
        return usedBytes;
    }

    public void setPeriodEnd(String periodEnd) {
        // Rejects null, so periodEnd stays non-null from its empty default onward.
        Preconditions.checkNotNull(periodEnd, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.periodEnd = periodEnd;
    }
}
