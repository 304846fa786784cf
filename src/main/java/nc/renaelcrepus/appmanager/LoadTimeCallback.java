/*
 * Receives progress from JunkScanner for a home view. Each size update is written straight into
 * the host's running total. The finish event unregisters the callback, marks the scan as stopped,
 * stores the final cleanable size and shows the info view. startTime must be taken from
 * System.currentTimeMillis when the scan starts for the elapsed figure to mean anything.
 */
package nc.renaelcrepus.appmanager;

import android.widget.TextView;

/** Follows a scan's progress and shows the host's info view once the scan is finished. */
public final class LoadTimeCallback implements JunkScanner.TickListener {
    public final CleanHomeView host;
    public final long startTime;

    public LoadTimeCallback(CleanHomeView host, long startTime) {
        this.host = host;
        this.startTime = startTime;
    }

    @Override
    public void onStepChanged(int step) {
    }

    @Override
    public void onSizeChanged(long sizeSoFar) {
        // Overwrites rather than adds, so the value reported is taken as the total so far.
        host.totalBytes = sizeSoFar;
    }

    @Override
    public void onFinished(long cleanable) {
        JunkScanner.INSTANCE.removeListener(this);
        host.scanStarted = false;
        host.totalBytes = cleanable;

        long elapsed = System.currentTimeMillis() - startTime;
        // Sorts the elapsed time into five bands split at 1, 10, 20 and 100 seconds; a 15,000 ms
        // scan falls in the third band.
        if (elapsed < 1_000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (elapsed < 10_000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (elapsed < 20_000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (elapsed < 100_000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.prepare();

        TextView info = host.infoView;
        if (info != null) {
            // 0 is View.VISIBLE.
            info.setVisibility(0);
        }
    }
}
