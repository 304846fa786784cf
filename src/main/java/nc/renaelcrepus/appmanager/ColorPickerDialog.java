/*
 * Builds the picker entirely in code: a vertical LinearLayout holds a GridLayout of round preset
 * swatches and, optionally, a preview strip with three SeekBars for red, green and blue. A swatch
 * click reports its index and colour at once and dismisses the dialog. Slider moves only update a
 * working colour in a one-element array, which the OK button reports with index -1. Cancel just
 * closes.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour picker dialog: a grid of preset colours and, when asked, red/green/blue sliders for a
 * custom colour. The chosen colour goes to the activity's Listener with the dialog id.
 */
public final class ColorPickerDialog {

    public interface Listener {
        // which: index of the preset picked, or -1 for a colour set with the sliders
        void onColorPicked(int dialogId, int which, int color);
    }

    private static final int COLUMNS = 8;

    /**
     * There are 24 opaque ARGB presets, three rows of eight, so asking for more than three rows
     * adds nothing.
     */
    private static final int[] PRESETS = {
            0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4,
            0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFF795548,
            0xFF9E9E9E, 0xFF607D8B, 0xFFFF5722, 0xFF673AB7, 0xFF03A9F4, 0xFF1B5E20, 0xFFB71C1C, 0xFF880E4F,
    };

    private ColorPickerDialog() {
    }

    /**
     * @param activity    host, which must implement Listener
     * @param dialogId    given back to the listener
     * @param color       colour selected when the dialog opens
     * @param showSliders whether the custom-colour sliders are shown
     * @param rows        rows of presets shown (8 colours a row)
     */
    public static AlertDialog show(final Activity activity, final int dialogId, int color, boolean showSliders, int rows) {
        // A host that does not implement Listener still gets a working dialog, but no pick is
        // reported.
        final Listener listener = activity instanceof Listener ? (Listener) activity : null;
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density; at density 2.0, for example, padding is 32 px,
        // swatches 64 px and margins 8 px.
        int padding = (int) (16 * density);
        int swatchSize = (int) (32 * density);
        int swatchMargin = (int) (4 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        // One-element arrays let the lambdas and the anonymous listener change these values,
        // because captured locals must be effectively final.
        final int[] current = {color};
        final View preview = new View(activity);
        final GradientDrawable previewDrawable = new GradientDrawable();
        previewDrawable.setCornerRadius(4 * density);
        previewDrawable.setColor(color);
        // The stroke never drops below 1 px, even at a density below 1.
        previewDrawable.setStroke(Math.max(1, (int) density), Color.GRAY);
        preview.setBackground(previewDrawable);

        // This is filled only after create(), which is why swatch clicks check it for null.
        final AlertDialog[] holder = new AlertDialog[1];

        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(COLUMNS);
        // Rows below 1 count as 1; for example rows 2 gives 16 swatches, while rows 5 gives
        // min(24, 40) = 24.
        int count = Math.min(PRESETS.length, Math.max(1, rows) * COLUMNS);
        for (int i = 0; i < count; i++) {
            final int index = i;
            View swatch = new View(activity);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(PRESETS[i]);
            // The preset equal to the starting colour, alpha included, gets a dark ring and all
            // others a light one.
            drawable.setStroke(Math.max(1, (int) density), PRESETS[i] == color ? Color.DKGRAY : Color.LTGRAY);
            swatch.setBackground(drawable);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = swatchSize;
            params.height = swatchSize;
            params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
            swatch.setOnClickListener(v -> {
                if (listener != null) {
                    // index is a per-iteration copy of i, so each swatch reports its own preset.
                    listener.onColorPicked(dialogId, index, PRESETS[index]);
                }
                if (holder[0] != null) {
                    holder[0].dismiss();
                }
            });
            grid.addView(swatch, params);
        }
        content.addView(grid);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (showSliders) {
            LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (36 * density));
            previewParams.topMargin = padding;
            content.addView(preview, previewParams);
            // These are the bit offsets of red, green and blue in an ARGB int.
            final int[] shifts = {16, 8, 0};
            for (final int shift : shifts) {
                SeekBar seekBar = new SeekBar(activity);
                seekBar.setMax(255);
                // Each slider starts at its channel of the initial colour; shift 8 on 0xFF3F51B5
                // gives 0x51 = 81.
                seekBar.setProgress((color >> shift) & 0xFF);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                        // Only this channel's eight bits are cleared, the new value is ORed in and
                        // alpha is forced to 0xFF; progress 255 at shift 16 turns 0xFF3F51B5 into
                        // 0xFFFF51B5.
                        int value = current[0] & ~(0xFF << shift);
                        current[0] = value | (progress << shift) | 0xFF000000;
                        previewDrawable.setColor(current[0]);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar bar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar bar) {
                    }
                });
                content.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // OK reports current[0] even if no slider moved, and in that case it is the starting
            // colour unchanged.
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (listener != null) {
                    listener.onColorPicked(dialogId, -1, current[0]);
                }
            });
        }
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setView(content);
        AlertDialog dialog = builder.create();
        holder[0] = dialog;
        // The dialog is still created and returned for a finishing activity, but it is not shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
