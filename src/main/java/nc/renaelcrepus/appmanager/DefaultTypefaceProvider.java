/*
 * Gives Lottie the platform default typeface for every requested font name, whatever the name is.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Typeface;

import com.airbnb.lottie.FontAssetDelegate;

public final class DefaultTypefaceProvider extends FontAssetDelegate {
    @Override
    public Typeface fetchFont(String name) {
        Typeface typeface = Typeface.DEFAULT;
        return typeface;
    }
}
