/*
 * Shrinks and fades carousel items by their distance from the center. At position 0 an item has
 * scale 1 and alpha 1; at ±1 it has scale 0.87 and alpha 0.15.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

public final class ZoomOutPageTransformer implements DiscreteScrollItemTransformer {
    @Override
    public void transformItem(View view, float position) {
        Preconditions.checkNotNullParameter(view,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // At position 0.5, abs is 0.5, which gives a scale of 0.935 and an alpha of 0.575.
        float abs = 1.0f - Math.abs(position);
        float f = 0.87f + (0.13f * abs);
        view.setScaleX(f);
        view.setScaleY(f);
        view.setAlpha(0.15f + (abs * 0.85f));
    }
}
