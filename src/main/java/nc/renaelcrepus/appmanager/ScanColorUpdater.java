/*
 * Applies one color value to the antivirus scan screen. The percent symbol and percent text take
 * it as their text color, and the root view takes it as its background. Each view is checked
 * first, and a missing one stops the call through Preconditions.fail.
 */
package nc.renaelcrepus.appmanager;

import android.view.ViewGroup;
import android.widget.TextView;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanColorUpdater extends LambdaBase implements ColorCallback<Integer, Unit> {
    public final AntiVirusScanActivity activity;

    public ScanColorUpdater(AntiVirusScanActivity antiVirusScanActivity) {
        super(1);
        this.activity = antiVirusScanActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // The value arrives as a boxed Number and is read as an int color.
        int intValue = ((Number) obj).intValue();
        TextView percentSymbolView = this.activity.percentSymbolView;
        if (percentSymbolView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        percentSymbolView.setTextColor(intValue);
        TextView percentTextView = this.activity.percentTextView;
        if (percentTextView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        percentTextView.setTextColor(intValue);
        ViewGroup rootView = this.activity.rootView;
        if (rootView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The views change in order, so when the root view is null both text colors have already
        // been set.
        rootView.setBackgroundColor(intValue);
        return Unit.INSTANCE;
    }
}
