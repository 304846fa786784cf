/*
 * Shows a minute count as separate hour and minute labels from an inflated layout. setMinute
 * stores the value and rewrites both labels, prefixing any part below 10 with a decoded string.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.StringDecoder;

public final class FormatTimeView extends ConstraintLayout {
	public View contentView;
	public int minute;

	public final void setMinute(int minute) {
		this.minute = minute;
		// For example, 125 gives hours 2 and minutes 5, so both labels take the prefix. 630 gives
		// 10 and 30, which are shown as plain numbers, and hours have no upper cap.
		int minutes = minute % 60;
		int hours = minute / 60;
		TextView hourLabel = (TextView) this.contentView.findViewById(R.id.hour_label);
		if (hours > 9) {
			hourLabel.setText(String.valueOf(hours));
		} else {
			hourLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + hours);
		}

		TextView minuteLabel = (TextView) this.contentView.findViewById(R.id.minute_label);
		if (minutes > 9) {
			minuteLabel.setText(String.valueOf(minutes));
		} else {
			minuteLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + minutes);
		}
	}

	public final int getMinute() {
		return this.minute;
	}

	public FormatTimeView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		// With attachToRoot true, inflate returns this view, so contentView is the layout itself
		// and the lookups search its children.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_format_time_view, this, true);
		this.contentView = view;
	}
}
