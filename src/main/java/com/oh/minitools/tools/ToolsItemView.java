/*
 * Builds a tool entry tile. It inflates its own layout into itself, reads the background, title
 * and icon from styled attributes, and passes them to the child views it finds. The same icon goes
 * to both the small and the large image view. setClickListener turns a Callback into an ordinary
 * click listener through invokeClick.
 */
package com.oh.minitools.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.minitools.R;

import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;

/**
 * 工具栏目Item视图
 */
public final class ToolsItemView extends ConstraintLayout {
    @Nullable
    public Drawable background;
    @Nullable
    public String title;
    @Nullable
    public Drawable icon;
    @Nullable
    public TextView titleView;
    @Nullable
    public ImageView iconView;
    @Nullable
    public ImageView largeIconView;

    /**
     * Static bridge called by the click lambda. The clicked view is ignored, and the callback runs
     * with no arguments after a non-null check.
     */
    public static final void invokeClick(@NonNull Callback<Unit> clickAction, View it) {
        Preconditions.checkNotNullParameter(clickAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
        clickAction.invoke();
    }

    public ToolsItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With attachToRoot set to true, the layout's children are added directly to this
        // ConstraintLayout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_tool_entry, this, true);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MiniToolsView);

        background = attributes.getDrawable(R.styleable.MiniToolsView_tool_bg);
        title = attributes.getString(R.styleable.MiniToolsView_tool_title);
        icon = attributes.getDrawable(R.styleable.MiniToolsView_tool_icon);

        attributes.recycle();

        titleView = findViewById(R.id.tv_title);
        iconView = findViewById(R.id.iv_icon);
        largeIconView = findViewById(R.id.iv_icon_large);

        // Runs even when the attribute is missing, in which case a null drawable clears the
        // background.
        setBackgroundDrawable(background);
        // Each child is updated only if the inflated layout contains its id, so a layout without
        // one of these views still works.
        if (null != titleView) {
            titleView.setText(title);
        }
        if (null != iconView) {
            iconView.setImageDrawable(icon);
        }
        if (null != largeIconView) {
            largeIconView.setImageDrawable(icon);
        }
    }

    public final void setClickListener(Callback<Unit> clickAction) {
        Preconditions.checkNotNullParameter(clickAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A view holds one OnClickListener, so each call replaces the previous action.
        setOnClickListener(view -> invokeClick(clickAction, view));
    }

}
