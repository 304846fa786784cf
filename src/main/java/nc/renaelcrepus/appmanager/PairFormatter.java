/*
 * Turns a pair of strings into one string by normalizing each part with StringUtils and joining
 * the two results with a hyphen. The shared INSTANCE serves callers that need no separate object.
 */
package nc.renaelcrepus.appmanager;

public final class PairFormatter extends LambdaBase implements ColorCallback<Pair<? extends String, ? extends String>, CharSequence> {
    public static final PairFormatter INSTANCE = new PairFormatter();

    public PairFormatter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Pair pair = (Pair) obj;
        Preconditions.checkNotNull(pair, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder builder = new StringBuilder();
        String first = (String) pair.first;
        // A null first element throws NullPointerException before the builder's contents are
        // returned, so a caller never gets a partial result.
        if (first == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        StringBuilder append = builder.append(StringUtils.normalize(first).toString()).append('-');
        String second = (String) pair.second;
        if (second == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // If normalization leaves "foo" and "bar" unchanged, the result is "foo-bar".
        return append.append(StringUtils.normalize(second).toString()).toString();
    }
}
