/*
 * Immutable value holding four non-null strings, with equals, hashCode and toString each built
 * from all four in the same fixed order.
 */
package nc.renaelcrepus.appmanager;

public final class StringQuad {
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;

    /**
     * Every argument is checked against null, which lets hashCode call hashCode on the first and
     * fourth fields without a guard.
     */
    public StringQuad(String firstValue, String secondValue, String thirdValue, String fourthValue) {
        Preconditions.checkParameterIsNotNull(firstValue, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(secondValue, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(thirdValue, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(fourthValue, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StringQuad)) {
            return false;
        }
        StringQuad that = (StringQuad) other;
        if (!Preconditions.areEqual(this.firstValue, that.firstValue)) {
            return false;
        }
        if (!Preconditions.areEqual(this.secondValue, that.secondValue)) {
            return false;
        }
        if (!Preconditions.areEqual(this.thirdValue, that.thirdValue)) {
            return false;
        }
        if (!Preconditions.areEqual(this.fourthValue, that.fourthValue)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.firstValue.hashCode() * 31;
        int i = 31;
        result = HashUtil.combineHash(this.secondValue, result, i);
        result = HashUtil.combineHash(this.thirdValue, result, i);
        return result + this.fourthValue.hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{})
                + this.firstValue + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.secondValue
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.thirdValue
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.fourthValue + ")";
    }
}
