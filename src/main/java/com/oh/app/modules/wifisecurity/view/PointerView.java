/*
 * Image view that fixes `pointerAngle` at 224 when it is constructed and adds nothing else to
 * `AppCompatImageView`.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class PointerView extends AppCompatImageView {
    public final int pointerAngle;

    public PointerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.pointerAngle = 224;
    }
}
