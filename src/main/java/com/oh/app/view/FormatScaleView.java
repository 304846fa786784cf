/*
 * Compound layout that shows one of three values: a byte size split into a number and a unit, a
 * temperature in degrees, or a duration shown as separate hour and minute labels. The constructor
 * inflates the child layout, styles the number and unit labels from XML attributes and renders
 * once. Each setter stores its value and calls updateDisplay again. The three fields form a
 * priority chain in which a negative value means unset, so a non-negative size hides degree and
 * time, and a non-negative degree hides time.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.common.R;

import java.util.List;

import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.StringUtils;

public final class FormatScaleView extends RelativeLayout {

    public FormatScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All three values start at -1, meaning unset, so the first updateDisplay falls through to
        // the blank branch.
        this.size = -1L;
        this.degree = -1;
        this.saveTime = -1L;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.format_size_view, this, true);

        this.rightUnitContent = view.findViewById(R.id.right_unit_content);
        this.sizeLabel = view.findViewById(R.id.size_label);
        this.unitLabel = view.findViewById(R.id.unit_label);
        this.dateUnitContent = view.findViewById(R.id.date_unit_content);
        this.hourLabel = view.findViewById(R.id.hourLabel);
        this.minuteLabel = view.findViewById(R.id.minuteLabel);

        // As an int color, -1 is opaque white, and it is kept when no attributes are given.
        int sizeColor = -1;
        int unitColor = -1;
        final float defaultSize = 80F;
        final float defaultUnitSize = 16F;
        float size = defaultSize;
        float unitTextSize = defaultUnitSize;
        if (attrs != null) {
            float density = context.getResources().getDisplayMetrics().density;
            int defaultColor = -1;
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormatScaleView);
            sizeColor = typedArray.getColor(R.styleable.FormatScaleView_num_color, defaultColor);
            unitColor = typedArray.getColor(R.styleable.FormatScaleView_unit_color, defaultColor);
            // getDimension returns pixels, and setTextSize(float) takes sp, so dividing by density
            // converts back. With density 3 and no attribute set, 240 px / 3 gives 80.
            size = typedArray.getDimension(R.styleable.FormatScaleView_num_size, defaultSize * density) / density;
            unitTextSize = typedArray.getDimension(R.styleable.FormatScaleView_unit_size, defaultUnitSize * density) / density;
            // The TypedArray must be recycled after the last read, before the array is dropped.
            typedArray.recycle();
        }
        sizeLabel.setTextColor(sizeColor);
        sizeLabel.setTextSize(size);
        unitLabel.setTextColor(unitColor);
        unitLabel.setTextSize(unitTextSize);
        updateDisplay();
    }

    public long size;

    public int degree;
    public long saveTime;
    public View rightUnitContent;
    public View dateUnitContent;
    public TextView sizeLabel;
    public TextView unitLabel;
    public TextView hourLabel;
    public TextView minuteLabel;

    // Shows the size if set, else the degree, else the save time as hours and minutes
    public final void updateDisplay() {
        if (size >= 0) {
            rightUnitContent.setVisibility(View.VISIBLE);
            dateUnitContent.setVisibility(View.INVISIBLE);
            // Only exactly two space-separated pieces are used as the number and the unit. Any
            // other count falls through to the fixed texts below.
            List<String> split = StringUtils.split(ByteSizeFormatter.INSTANCE.formatSize(size, true), new String[]{" "}, false, 0, 6);
            if (split.size() == 2) {
                sizeLabel.setText(split.get(0));
                unitLabel.setText(split.get(1));
                return;
            }
            sizeLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            unitLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            if (degree >= 0) {
                rightUnitContent.setVisibility(View.VISIBLE);
                dateUnitContent.setVisibility(View.INVISIBLE);
                sizeLabel.setText(String.valueOf(degree));
                unitLabel.setText(getContext().getString(R.string.centigrade_unit));
                return;
            }
            if (saveTime >= 0) {
                rightUnitContent.setVisibility(View.INVISIBLE);
                dateUnitContent.setVisibility(View.VISIBLE);
                long saveTime = this.saveTime;
                // Treats saveTime as milliseconds, 60000 per minute. Example: 4,500,000 gives 75
                // total minutes, so hours is 1 and minutes is 15.
                long minutes = saveTime / 60000 % 60;
                long hours = (saveTime / 60000) / 60;
                // Hours are not wrapped at 24. Values below 10 get a fixed text in front, as
                // minutes do below.
                if (hours >= 10) {
                    hourLabel.setText(String.valueOf(hours));
                } else {
                    hourLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + hours);
                }
                String minuteText;
                if (minutes >= 10) {
                    minuteText = String.valueOf(minutes);
                } else {
                    minuteText = StringDecoder.decode(new byte[]{}, new byte[]{}) + minutes;
                }
                minuteLabel.setText(minuteText);
            } else {
                String unitText;
                rightUnitContent.setVisibility(View.VISIBLE);
                dateUnitContent.setVisibility(View.INVISIBLE);
                // isInEditMode is true in the layout editor preview, so fixed texts show there,
                // while a running app shows empty labels.
                if (isInEditMode()) {
                    sizeLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    unitText = StringDecoder.decode(new byte[]{}, new byte[]{});
                    unitLabel.setText(unitText);
                } else {
                    sizeLabel.setText("");
                    unitText = "";
                    unitLabel.setText(unitText);
                }
            }
        }
    }

    public final long getSaveTime() {
        return saveTime;
    }

    public final void setSaveTime(long v) {
        saveTime = v;
        updateDisplay();
    }

    public final int getDegree() {
        return degree;
    }

    public final void setDegree(int v) {
        degree = v;
        updateDisplay();
    }

    public final long getSize() {
        return size;
    }

    /**
     * Size takes priority, so a negative size must be set before a degree or save time can show.
     */
    public final void setSize(long v) {
        size = v;
        updateDisplay();
    }
}
