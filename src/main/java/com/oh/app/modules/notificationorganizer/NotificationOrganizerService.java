/*
 * Listens for status-bar notifications and passes each qualifying posting to a static list of
 * filters and each removal to a static list of removal listeners. On connect it replays the
 * notifications already showing through the same posting path. A connected flag gates both
 * dispatches, so nothing is forwarded before connect or after disconnect. A posting reaches the
 * filters only if its package name is non-empty, the package has a launch intent and the
 * notification is clearable. The nested parser turns a StatusBarNotification into a
 * NotificationEntry: it reads title and text from the extras bundle through reflection, or
 * inflates the notification's remote views when reflection yields nothing.
 */
package com.oh.app.modules.notificationorganizer;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import nc.renaelcrepus.appmanager.ArrayElementIterator;
import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.NotificationEntry;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class NotificationOrganizerService extends NotificationListenerService {
    /**
     * Set by onCreate and again on every posting, so other code can reach the running service. It
     * stays null until the system creates the service and is never cleared here.
     */
    public static NotificationOrganizerService instance = null;
    /**
     * True between onListenerConnected and onListenerDisconnected, and postings and removals are
     * dropped while it is false. It is set before active notifications are fetched, so it stays
     * true even if that fetch fails.
     */
    public boolean connected;
    /**
     * The parser holds no state, so one shared instance serves all callers, and its constructor
     * argument is not used.
     */
    public static final NotificationParser parser = new NotificationParser(null);
    /**
     * Copy-on-write lists let filters be added or removed from other threads while a callback
     * iterates over a snapshot, without ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList<NotificationFilter> filters = new CopyOnWriteArrayList();
    /**
     * While connected, every entry is told about each reported removal, in list order.
     */
    public static final CopyOnWriteArrayList<RemovalListener> removalListeners = new CopyOnWriteArrayList();
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Returning true claims the notification, and filters later in the list do not see it.
     */
    public interface NotificationFilter {
        boolean accept(StatusBarNotification statusBarNotification);
    }

    public interface RemovalListener {
        void onRemoved(StatusBarNotification statusBarNotification);
    }

    public static final class NotificationParser {
        public NotificationParser(ConstructorMarker constructorMarker) {
        }

        /**
         * Returns the text of one view, looked up by resource id, by inflating the big content
         * view first and then the standard content view. When the standard view exists its result
         * wins, even an empty one, so the big view's text survives only when there is no standard
         * view. Any failure is printed and the text found so far is returned, never null.
         */
        public final String extractText(StatusBarNotification sbn) {
            String text = "";
            try {
                Context context = BaseApplication.appContext;
                // The id is resolved by name at run time, and getIdentifier returns 0 when no such
                // resource exists.
                int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (sbn.getNotification().bigContentView != null) {
                    android.widget.RemoteViews remoteViews = sbn.getNotification().bigContentView;
                    Context context2 = BaseApplication.appContext;
                    // apply inflates a fresh view hierarchy from the remote views with no parent,
                    // so each call does real inflation work rather than a lookup in an existing
                    // view.
                    TextView textView = remoteViews.apply(context2, null).findViewById(resourceId);
                    if (textView != null) {
                        CharSequence textMsg = textView.getText();
                        if (textMsg != null) {
                            String bigText = textMsg.toString();
                            if (bigText == null) {
                                bigText = "";
                            }
                            text = bigText;
                        }
                    }
                }
                // The content view, when present, replaces the big content view's text
                if (sbn.getNotification().contentView != null) {
                    android.widget.RemoteViews remoteViews2 = sbn.getNotification().contentView;
                    Context context3 = BaseApplication.appContext;
                    TextView textView2 = remoteViews2.apply(context3, null).findViewById(resourceId);
                    String contentText = "";
                    if (textView2 != null) {
                        CharSequence textMsg2 = textView2.getText();
                        if (textMsg2 != null) {
                            String viewText = textMsg2.toString();
                            if (viewText != null) {
                                contentText = viewText;
                            }
                        }
                    }
                    text = contentText;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return text;
        }

        /**
         * Builds an entry from the notification's package, post time, id, tag, key, icon, title
         * and text. Title and text come from the extras bundle when reflection can read it, and
         * from the remote views otherwise.
         */
        public final NotificationEntry buildInfo(StatusBarNotification sbn) {
            Preconditions.checkNotNull(sbn, StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), sbn.getPackageName());
            String packageName = sbn.getPackageName();
            Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long time = sbn.getPostTime();
            Notification notification = sbn.getNotification();
            Preconditions.checkNotNull(notification, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(notification, StringDecoder.decode(new byte[]{}, new byte[]{}));
            NotificationEntry entry = new NotificationEntry();
            // NotificationEntry keeps the package in title, the key in packageName, the tag in summary,
            // the notification id in count, the title in content and the text in subtitle
            entry.setTitle(packageName);
            entry.timestamp = time;
            entry.notification = notification;
            entry.contentIntent = sbn.getNotification().contentIntent;
            entry.count = sbn.getId();
            // A missing tag is stored as an empty string, so summary is never null.
            String tag = sbn.getTag();
            if (tag == null) {
                tag = "";
            }
            Preconditions.checkNotNull(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            entry.summary = tag;
            // The icon is optional. If the big content view is absent, lacks the view or fails to
            // inflate, icon keeps its default and building continues.
            try {
                Context context = BaseApplication.appContext;
                int iconId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (sbn.getNotification().bigContentView != null) {
                    ImageView iconView = sbn.getNotification().bigContentView.apply(BaseApplication.appContext, null).findViewById(iconId);
                    if (iconView != null) {
                        entry.icon = iconView.getDrawable();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
            String key = sbn.getKey();
            Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            entry.packageName = key;
            // Reflection returns null on any failure, which routes to the remote-view branch
            // instead of aborting.
            Bundle extras = readExtras(entry.notification);
            String text;
            if (extras == null) {
                // Without extras, read the title from the notification's remote views
                String title = "";
                try {
                    Context context = BaseApplication.appContext;
                    int titleId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (sbn.getNotification().bigContentView != null) {
                        TextView titleView = sbn.getNotification().bigContentView.apply(BaseApplication.appContext, null).findViewById(titleId);
                        if (titleView != null) {
                            CharSequence titleMsg = titleView.getText();
                            if (titleMsg != null) {
                                String bigTitle = titleMsg.toString();
                                if (bigTitle == null) {
                                    bigTitle = "";
                                }
                                title = bigTitle;
                            }
                        }
                    }
                    // Same precedence as extractText: a present standard content view overrides
                    // the big view's title, even with an empty result.
                    if (sbn.getNotification().contentView != null) {
                        TextView titleView2 = sbn.getNotification().contentView.apply(BaseApplication.appContext, null).findViewById(titleId);
                        String contentTitle = "";
                        if (titleView2 != null) {
                            CharSequence titleMsg2 = titleView2.getText();
                            if (titleMsg2 != null) {
                                String viewTitle = titleMsg2.toString();
                                if (viewTitle != null) {
                                    contentTitle = viewTitle;
                                }
                            }
                        }
                        title = contentTitle;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                entry.setContent(title);
                text = extractText(sbn);
            } else {
                // Fallback title, used only when the key read next gives an empty value.
                CharSequence charSequence = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (charSequence == null) {
                    charSequence = "";
                }
                CharSequence preferredTitle = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (preferredTitle == null) {
                    preferredTitle = "";
                }
                // The second key's value wins when non-empty. For example, if it is empty and the
                // first key holds Hi, content becomes Hi, and with both empty it is the empty
                // string.
                entry.setContent(preferredTitle.length() > 0 ? preferredTitle.toString()
                        : charSequence.length() > 0 ? charSequence.toString() : "");
                // Text takes the first non-empty value of three extras keys, checked in order. For
                // example, empty then abc gives abc, and three empty values give an empty string.
                // Unlike the no-extras branch, this path does not fall back to the remote views.
                CharSequence charSequence2 = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(charSequence2)) {
                    charSequence2 = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (TextUtils.isEmpty(charSequence2)) {
                        CharSequence fallback = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        text = !TextUtils.isEmpty(fallback) ? String.valueOf(fallback) : "";
                    } else {
                        text = String.valueOf(charSequence2);
                    }
                } else {
                    text = String.valueOf(charSequence2);
                }
            }
            entry.setSubtitle(text);
            return entry;
        }

        /**
         * Reads a public field, by name, from the notification's runtime class. A null
         * notification, a missing field, a null value or a value that is not a Bundle all make it
         * return null.
         */
        public final Bundle readExtras(Notification notification) {
            try {
                Field field = (notification == null || notification.getClass() == null) ? null : notification.getClass().getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (field == null) {
                    return null;
                }
                Object extras = field.get(notification);
                if (extras != null) {
                    return (Bundle) extras;
                }
                // A null field value is turned into an exception, so it takes the same catch path
                // and returns null.
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Marks the listener connected and replays every currently active notification through
     * onNotificationPosted, so notifications already showing at connect time also reach the
     * filters.
     */
    @Override
    public void onListenerConnected() {
        StatusBarNotification[] array;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.connected = true;
        try {
            // If the system refuses the list, the method returns with connected still true, and
            // only the replay is skipped.
            array = getActiveNotifications();
        } catch (Exception e) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return;
        }
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.toString(array));
        if (array != null) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), this.connected);
            if (this.connected) {
                Iterator iterator = CommonUtilsKt.arrayIterator(array);
                ArrayElementIterator arrayIterator = (ArrayElementIterator) iterator;
                while (arrayIterator.hasNext()) {
                    StatusBarNotification next = (StatusBarNotification) arrayIterator.next();
                    // A SecurityException from one notification is printed and the replay moves on
                    // to the next one.
                    try {
                        onNotificationPosted(next);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Screens a notification before the filters. It drops null, an empty package name, a package
     * that has no launch intent and a notification the user cannot clear. Notifications that pass
     * go to the filters in order.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), statusBarNotification == null ? null : statusBarNotification.getPackageName());
        // Refreshes the static handle on every posting, before any check runs.
        instance = this;
        if (statusBarNotification != null) {
            if (TextUtils.isEmpty(statusBarNotification.getPackageName())) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            boolean launchable;
            // Any failure while asking the package manager counts as not launchable, so the
            // notification is dropped.
            try {
                Context context = BaseApplication.appContext;
                launchable = context.getPackageManager().getLaunchIntentForPackage(statusBarNotification.getPackageName()) != null;
            } catch (Exception e) {
                launchable = false;
            }
            if (!launchable) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (!statusBarNotification.isClearable()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                try {
                    // Replays from onListenerConnected pass this check because connected is set
                    // before they start.
                    if (this.connected) {
                        // Stop at the first filter that accepts the notification
                        Iterator<NotificationFilter> it = filters.iterator();
                        // Example: with three filters where the second returns true, the third is
                        // never called. An exception from any filter is printed and ends the loop
                        // for this notification.
                        while (it.hasNext() && !it.next().accept(statusBarNotification)) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The handle is available from creation, before the listener is connected.
        instance = this;
    }

    @Override
    public void onListenerDisconnected() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Later postings and removals are ignored until the next connect, while filters and
        // listeners stay registered.
        this.connected = false;
    }

    /**
     * Forwards each removal to the removal listeners in order while connected. An exception from
     * one listener is printed and skips the remaining ones.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        Preconditions.checkNotNull(statusBarNotification, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), statusBarNotification.getPackageName());
        try {
            if (this.connected) {
                Iterator<RemovalListener> it = removalListeners.iterator();
                while (it.hasNext()) {
                    it.next().onRemoved(statusBarNotification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
