/*
 * Holds one notification's data in public mutable fields, with the text fields starting as empty
 * strings rather than null. The four setters pass each value through Preconditions.checkNotNull
 * before storing it, while direct field writes skip that check. Equality and hashing look only at
 * id, so entries with the same id count as the same entry in sets and maps whatever their other
 * fields hold. toString joins every field into one string in a fixed order.
 */
package nc.renaelcrepus.appmanager;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

public final class NotificationEntry {

    public int count;
    public Drawable icon;
    /**
     * The only field that equals and hashCode read; changing it while the entry sits in a HashSet
     * or HashMap leaves it under its old hash bucket.
     */
    public long id;
    public Notification notification;
    public PendingIntent contentIntent;
    public String summary = "";
    public String title = "";
    public String content = "";
    public String subtitle = "";
    public String packageName = "";
    /**
     * Boxed, starting at 0L; if null is assigned directly, toString prints it as null rather than
     * throwing, since string concatenation renders null references that way.
     */
    public Long timestamp = 0L;
    public String actionLabel = "";

    @Override
    public String toString() {
        // Each piece wraps one field between two decoded strings; concatenation calls toString on
        // non-null objects such as notification and icon, and prints null for unset ones.
        String titleBuilder = StringDecoder.decode(new byte[]{}, new byte[]{}) + title + StringDecoder.decode(new byte[]{}, new byte[]{});
        String timestampBuilder = StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp + StringDecoder.decode(new byte[]{}, new byte[]{});
        String notificationBuilder = StringDecoder.decode(new byte[]{}, new byte[]{}) + notification + StringDecoder.decode(new byte[]{}, new byte[]{});
        String idBuilder = StringDecoder.decode(new byte[]{}, new byte[]{}) + id + StringDecoder.decode(new byte[]{}, new byte[]{});
        String countBuilder = StringDecoder.decode(new byte[]{}, new byte[]{}) + count + StringDecoder.decode(new byte[]{}, new byte[]{});
        String contentBuilder = StringDecoder.decode(new byte[]{}, new byte[]{}) + content + StringDecoder.decode(new byte[]{}, new byte[]{});
        String subtitleBuilder = StringDecoder.decode(new byte[]{}, new byte[]{}) + subtitle + StringDecoder.decode(new byte[]{}, new byte[]{});
        String packageNameBuilder = StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName + StringDecoder.decode(new byte[]{}, new byte[]{});
        String actionLabelBuilder = StringDecoder.decode(new byte[]{}, new byte[]{}) + actionLabel + StringDecoder.decode(new byte[]{}, new byte[]{});
        String iconBuilder = StringDecoder.decode(new byte[]{}, new byte[]{}) + icon + StringDecoder.decode(new byte[]{}, new byte[]{});
        // Fields appear in this order: title, timestamp, notification, id, count, content,
        // subtitle, packageName, actionLabel, icon; a new field needs both its own piece and a
        // place here.
        String result = StringDecoder.decode(new byte[]{}, new byte[]{}) + titleBuilder + timestampBuilder + notificationBuilder + idBuilder + countBuilder + contentBuilder + subtitleBuilder + packageNameBuilder + actionLabelBuilder + iconBuilder;
        Preconditions.checkNotNull(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // The class is final, so this accepts only NotificationEntry instances, and the cast below
        // cannot fail.
        if (!Preconditions.areEqual(NotificationEntry.class, other.getClass())) {
            return false;
        }
        // Example: two entries with id 7 and different titles compare equal.
        return other instanceof NotificationEntry && this.id == ((NotificationEntry) other).id;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals compares, so equal entries always share a hash code.
        return Long.hashCode(this.id);
    }

    public final void setContent(String content) {
        Preconditions.checkNotNull(content, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.content = content;
    }

    public final void setTitle(String title) {
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        Preconditions.checkNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.subtitle = subtitle;
    }

    public final void setActionLabel(String actionLabel) {
        Preconditions.checkNotNull(actionLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.actionLabel = actionLabel;
    }
}
