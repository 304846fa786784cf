package nc.renaelcrepus.appmanager;

public final class InfoCard {
    public final String actionLabel;
    public final CharSequence description;
    public final String iconName;

    public final CharSequence subtitle;
    public final String title;

    public InfoCard(String title, CharSequence subtitle, CharSequence description, String iconName, String actionLabel) {
        Preconditions.checkNotNull(title, DecorateUtil.decrypt(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(subtitle, DecorateUtil.decrypt(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(description, DecorateUtil.decrypt(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(iconName, DecorateUtil.decrypt(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(actionLabel, DecorateUtil.decrypt(new byte[]{}, new byte[]{}));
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
        if (!Preconditions.areEqual(this.title, other.title) || !Preconditions.areEqual(this.subtitle, other.subtitle) || !Preconditions.areEqual(this.description, other.description) || !Preconditions.areEqual(this.iconName, other.iconName) || !Preconditions.areEqual(this.actionLabel, other.actionLabel)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.actionLabel.hashCode() + HashUtil.hashCombine(this.iconName, (this.description.hashCode() + ((this.subtitle.hashCode() + (this.title.hashCode() * 31)) * 31)) * 31, 31);
    }

    @Override
    public String toString() {
        return DecorateUtil.decrypt(new byte[]{}, new byte[]{}) + this.title + DecorateUtil.decrypt(new byte[]{}, new byte[]{}) + this.subtitle + DecorateUtil.decrypt(new byte[]{}, new byte[]{}) + this.description + DecorateUtil.decrypt(new byte[]{}, new byte[]{}) + this.iconName + DecorateUtil.decrypt(new byte[]{}, new byte[]{}) + this.actionLabel + ')';
    }
}
