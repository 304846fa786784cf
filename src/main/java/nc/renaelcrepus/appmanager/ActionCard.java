/*
 * Holds the data for one tappable card: a title, an icon resource, a subtitle, a click action and
 * a changeable summary. It also holds a view holder for the card's widgets. onItemClick runs the
 * card's action. The holder's getters never return null and fail instead when a view was never
 * set, so each setter must be called before its getter.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class ActionCard {
    public final String title;
    public final int iconRes;
    public final String subtitle;
    public final Callback<Unit> action;
    /**
     * summary is the only field that is not final and the constructor does not set it, so it
     * starts as null and can be changed at any time.
     */
    public String summary;

    /**
     * Each of the three object arguments goes through Preconditions.checkNotNullParameter before
     * any field is assigned; iconRes is a primitive int and needs no check.
     */
    public ActionCard(String title, int iconRes, String subtitle, Callback<Unit> action) {
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.iconRes = iconRes;
        this.subtitle = subtitle;
        this.action = action;
    }

    /**
     * Static, so it can serve as a click handler that takes the card and the clicked view; the
     * view argument is not read, and the Unit result of the action is dropped.
     */
    public static final void onItemClick(ActionCard actionCard, View view) {
        Preconditions.checkNotNullParameter(actionCard, StringDecoder.decode(new byte[]{}, new byte[]{}));
        actionCard.action.invoke();
    }

    /**
     * The fields are public and stay null until set. The getters refuse to hand back null, so a
     * getter called before its setter fails at run time instead of returning null.
     */
    public static final class ViewHolder {
        public AppCompatImageView iconView;
        public View rootView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView summaryView;

        public final View getRootView() {
            View view = rootView;
            if (view != null) {
                return view;
            } else {
                // If throwUninitialized returns normally, the throw null that follows still raises
                // a NullPointerException, so this getter can never return null.
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }

        public final void setRootView(View view) {
            // Setters check their argument, so null cannot be stored through them, but writing the
            // public field directly skips that check.
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rootView = view;
        }

        public final TextView getTitleView() {
            TextView textView = titleView;
            if (textView != null) {
                return textView;
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                throw null;
            }
        }

        public final void setIconView(AppCompatImageView imageView) {
            Preconditions.checkNotNullParameter(imageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iconView = imageView;
        }

        public final void setTitleView(TextView textView) {
            Preconditions.checkNotNullParameter(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleView = textView;
        }

        public final AppCompatImageView getIconView() {
            AppCompatImageView imageView = iconView;
            if (imageView != null) {
                return imageView;
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }

        public final TextView getSubtitleView() {
            TextView textView = subtitleView;
            if (textView != null) {
                return textView;
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }

        public final void setSubtitleView(TextView textView) {
            Preconditions.checkNotNullParameter(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = textView;
        }

        public final TextView getSummaryView() {
            TextView textView = summaryView;
            if (textView != null) {
                return textView;
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }

        public final void setSummaryView(TextView textView) {
            Preconditions.checkNotNullParameter(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.summaryView = textView;
        }
    }
}
