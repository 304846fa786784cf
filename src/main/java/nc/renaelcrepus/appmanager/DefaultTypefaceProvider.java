package nc.renaelcrepus.appmanager;

import android.graphics.Typeface;

public final class DefaultTypefaceProvider extends TypefaceProvider {
    @Override
    public Typeface getTypeface(String name) {
        Typeface typeface = Typeface.DEFAULT;
        return typeface;
    }
}
