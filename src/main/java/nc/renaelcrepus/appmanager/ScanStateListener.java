/*
 * Links a ScanView's start and end events to the CleanHomeView that owns it. The center view's
 * scanning state follows the scan, and at the end the title is refreshed from the host's total
 * byte count. One second after the start, the gradient, center and scan views are switched to
 * their result look.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.main.home.center.clean.CenterView;
import com.oh.app.main.home.center.clean.ScanView;
import com.oh.app.view.GradientView;

public final class ScanStateListener implements ScanView.ScanListener {
    public final CleanHomeView host;

    public ScanStateListener(CleanHomeView host) {
        this.host = host;
    }

    @Override
    public void onScanEnd() {
        CenterView centerView = host.centerView;
        // A missing center view raises the uninitialized-property exception. The throw null only
        // ends the path if that call returns.
        if (centerView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        centerView.setScanning(false);
        host.updateTitle(host.totalBytes);
    }

    @Override
    public void onScanStart() {
        CenterView centerView = host.centerView;
        if (centerView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        centerView.setScanning(true);

        CleanHomeView outerHost = host;
        // The callback runs on the host view's queue 1000 ms after the start, whether or not the
        // scan has ended by then.
        outerHost.postDelayed(() -> showScanResults(outerHost), 1000L);
    }

    public static void showScanResults(CleanHomeView host) {
        Preconditions.checkNotNullParameter(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both flags are fixed to true, so every call applies the same look.
        boolean cacheLocal = true;
        boolean cacheGlobal = true;
        GradientView gradientView = host.gradientView;
        // The gradient view is optional and is skipped when null, while the center and scan views
        // must be set.
        if (gradientView != null) {
            gradientView.setColorTheme(cacheGlobal, cacheLocal);
        }

        CenterView centerView = host.centerView;
        if (centerView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        centerView.updateColorScheme(cacheGlobal, cacheLocal);
        ScanView scanView = host.scanView;
        if (scanView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        scanView.setExpanded(cacheGlobal, cacheLocal);
    }
}
