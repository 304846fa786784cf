/*
 * Immutable value type for an info card's title, subtitle, description, icon name and action
 * label, each checked for null by the constructor. equals and hashCode both cover all five fields,
 * and toString prints them in the order title, subtitle, description, icon name, action label.
 */
package nc.renaelcrepus.appmanager;

public final class InfoCard {
    public final String actionLabel;
    public final CharSequence description;
    public final String iconName;

    public final CharSequence subtitle;
    public final String title;

    public InfoCard(String title, CharSequence subtitle, CharSequence description, String iconName, String actionLabel) {
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(iconName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(actionLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.iconName = iconName;
        this.actionLabel = actionLabel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InfoCard)) {
            return false;
        }
        InfoCard other = (InfoCard) obj;
        // Fields are compared one by one, and the first mismatch returns false.
        if (!Preconditions.areEqual(this.title, other.title) || !Preconditions.areEqual(this.subtitle, other.subtitle) || !Preconditions.areEqual(this.description, other.description) || !Preconditions.areEqual(this.iconName, other.iconName) || !Preconditions.areEqual(this.actionLabel, other.actionLabel)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order title, subtitle, description, iconName, actionLabel,
        // multiplying the running value by 31 before each; iconName is mixed in through
        // HashUtil.combineHash.
        return this.actionLabel.hashCode() + HashUtil.combineHash(this.iconName, (this.description.hashCode() + ((this.subtitle.hashCode() + (this.title.hashCode() * 31)) * 31)) * 31, 31);
    }

    @Override
    public String toString() {
        // Prints the fields in the same order as the hash and closes with ')'.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.title + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.subtitle + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.description + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.iconName + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.actionLabel + ')';
    }
}
