/*
 * Follows a junk scan for the home view: size updates are copied into the view's totalSize, and on
 * finish it unregisters itself from JunkScanner, clears the scanning flag, stores the final size,
 * measures time since startTime, calls TaskExecutor.prepare and shows the detail view.
 */
package nc.renaelcrepus.appmanager;

import android.widget.TextView;

public final class SplashTimerCallback implements JunkScanner.TickListener {
    public final AntCleanHomeView owner;
    /**
     * Wall-clock milliseconds, compared with currentTimeMillis when the scan finishes.
     */
    public final long startTime;

    public SplashTimerCallback(AntCleanHomeView owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onStepChanged(int i) {
    }

    @Override
    public void onSizeChanged(long size) {
        this.owner.totalSize = size;
    }

    @Override
    public void onFinished(long finalSize) {
        JunkScanner.INSTANCE.removeListener(this);
        this.owner.scanning = false;
        this.owner.totalSize = finalSize;
        long elapsed = System.currentTimeMillis() - this.startTime;
        // The decoded strings per elapsed-time range are not used further
        if (elapsed < 1000) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (elapsed < 10000) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (elapsed < 20000) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (elapsed < 100000) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.prepare();
        TextView textView = this.owner.detailView;
        if (textView != null) {
            // 0 is View.VISIBLE.
            textView.setVisibility(0);
        }
    }
}
