/*
 * Model for one tool row: a title, an icon resource, an optional summary and an action run when
 * the row is clicked. ItemViewHolder holds the row's four views, which are assigned through
 * setters after construction. Each getter refuses to return a view that has not been set, so the
 * setters must run before anything reads the views.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class ToolItem {
    public final Callback<Unit> clickAction;
    public final int iconRes;
    /**
     * The only mutable field and not set by the constructor, so it stays null until assigned.
     */
    public String summary;
    public final String title;

    public ToolItem(String title, int iconRes, Callback<Unit> clickAction) {
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(clickAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.iconRes = iconRes;
        this.clickAction = clickAction;
    }

    /**
     * The tapped view is not consulted; the item's own action decides what happens.
     */
    public static final void onItemClick(ToolItem toolItem, View view) {
        Preconditions.checkNotNull(toolItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        toolItem.clickAction.invoke();
    }

    public static final class ItemViewHolder {
        public AppCompatImageView iconView;
        public TextView summaryView;
        public TextView titleView;
        public View rootView;

        public final TextView getSummaryView() {
            TextView view = this.summaryView;
            if (view != null) {
                return view;
            }
            // If throwUninitialized ever returns, throw null raises a NullPointerException, so a
            // missing view is never handed back.
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        public final View getRootView() {
            View view = this.rootView;
            if (view != null) {
                return view;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        public final void setSummaryView(TextView textView) {
            // The setters reject null, so once a view is set it cannot be cleared back to the
            // unset state.
            Preconditions.checkNotNull(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.summaryView = textView;
        }

        public final TextView getTitleView() {
            TextView view = this.titleView;
            if (view != null) {
                return view;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        public final AppCompatImageView getIconView() {
            AppCompatImageView view = this.iconView;
            if (view != null) {
                return view;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        public final void setTitleView(TextView textView) {
            Preconditions.checkNotNull(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = textView;
        }

        public final void setIconView(AppCompatImageView appCompatImageView) {
            Preconditions.checkNotNull(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = appCompatImageView;
        }

        public final void setRootView(View view) {
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rootView = view;
        }
    }
}
