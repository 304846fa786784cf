/*
 * A home-screen panel that scans for junk and shows a counting-up size in a title view it does not
 * own. After layout it picks a state from JunkCleanPrefs: 2 when isCleanedRecently(), else 1 when
 * isScannedRecently(), else 0. State 0 starts a JunkScanner scan with the sweep and progress
 * animations, state 1 shows the cached total, and state 2 shows used and total internal storage.
 * The repeating progressAnimator drives updateProgress, which moves displayedSize toward totalSize
 * in steps and cancels itself once the scan is over and the total is reached.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.main.home.ant.center.clean.CenterView;
import com.oh.app.main.home.ant.center.clean.RippleView;
import com.oh.app.main.home.ant.center.clean.ScanView;

public final class AntCleanHomeView extends FrameLayout {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Target of the counter, in bytes as passed to ByteSizeFormatter; updateProgress reads it on
     * every frame, so it can keep rising while a scan runs.
     */
    public long totalSize;
    public ColorCallback<? super Integer, Unit> cleanAction;
    /**
     * Set by startScan and checked there so a second call does nothing; while true, updateProgress
     * never stops the progress animator.
     */
    public boolean scanning;
    /**
     * Size currently shown in the title; it only rises and is capped at totalSize.
     */
    public long displayedSize;
    public ColorCallback<? super Integer, Unit> stateChanged;
    /**
     * Starts at -1, outside the values 0 to 2, so the first refreshState always counts as a change
     * and applies its state.
     */
    public int state = -1;
    public TextView titleView;
    public TextView detailView;
    public RippleView rippleView;
    public ScanView scanView;
    public CenterView centerView;
    public ValueAnimator progressAnimator;

    public AntCleanHomeView(Context context, TextView textView, TextView textView2) {
        super(context);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(textView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleView = textView;
        this.detailView = textView2;
        View view = LayoutInflater.from(context).inflate(R.layout.ant_main_home_clean_view, this, true);
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // Screens no taller than 16:9 get the content shifted up a little
        if (((float) DisplayUtils.getScreenWidth()) / ((float) getResources().getDisplayMetrics().heightPixels) >= 0.5625f) {
            // For example, 1080x1920 gives 0.5625 and is shifted up by 15 dp, while 1080x2340
            // gives about 0.46 and is not.
            view.setTranslationY(DisplayUtils.dpToPx(-15));
        }
        View findViewById = view.findViewById(R.id.ripple_view);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rippleView = (RippleView) findViewById;
        View findViewById2 = view.findViewById(R.id.scan_view);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanView = (ScanView) findViewById2;
        View findViewById3 = view.findViewById(R.id.clean_view);
        Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.centerView = (CenterView) findViewById3;
        centerView.setBreathListener(new RippleStarter(this));
        centerView.setActionListener(new CleanupCallback(this));
        this.scanView.setScanListener(new ScanViewListener(this));
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.progressAnimator = ofFloat;
        HashUtil.configureAnimator(ofFloat);
        this.progressAnimator.setDuration(1000);
        // A repeat count of -1 (ValueAnimator.INFINITE) keeps the animator ticking until
        // updateProgress cancels it. The animated value is never read: every frame adds one step,
        // so the 1000 ms duration only sets the loop period.
        this.progressAnimator.setRepeatCount(-1);
        this.progressAnimator.addUpdateListener(animation -> updateProgress(this, animation));
        // Shows a size of 0 until refreshState chooses the real state.
        updateTitle(0);
        // Posting defers the state choice to a later main-loop turn, after the constructor has
        // returned.
        post(() -> refreshAfterLayout(this));
    }

    public static final void startScan(AntCleanHomeView cleanHomeView2) {
        Preconditions.checkNotNull(cleanHomeView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!cleanHomeView2.scanning) {
            cleanHomeView2.scanning = true;
            ScanView scanView = cleanHomeView2.scanView;
            scanView.scanning = true;
            // The sweep animation and onScanStart are started only if the sweep is not already
            // running.
            if (!scanView.sweepAnimator.isRunning()) {
                scanView.sweepAnimator.start();
                ScanView.ScanListener scanListener = scanView.scanListener;
                if (scanListener != null) {
                    scanListener.onScanStart();
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            JunkScanner junkScanner = JunkScanner.INSTANCE;
            // The listener gets this view and the scan start time before the scan begins, so it is
            // registered before any result can arrive.
            junkScanner.addListener(new SplashTimerCallback(cleanHomeView2, currentTimeMillis));
            junkScanner.startScan();
            cleanHomeView2.progressAnimator.start();
        }
    }

    public static final void updateProgress(AntCleanHomeView cleanHomeView2, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(cleanHomeView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long j = cleanHomeView2.displayedSize;
        long remaining = cleanHomeView2.totalSize - j;
        // The step grows with the remaining distance to the total size
        long j2 = j + (remaining < 1024 ? 100 : remaining < 1048576 ? 4096 : remaining < 1073741824L ? 4194304 : 4294967296L);
        cleanHomeView2.displayedSize = j2;
        // Within 512000 bytes of the total the value is capped, and once the scan has ended the
        // scan and centre views are told that scanning is over. For totals under 512000 the bound
        // is negative, so this branch runs on every frame.
        if (j2 >= cleanHomeView2.totalSize - ((long) 512000)) {
            if (cleanHomeView2.displayedSize > cleanHomeView2.totalSize) {
                cleanHomeView2.displayedSize = cleanHomeView2.totalSize;
            }
            if (!cleanHomeView2.scanning) {
                cleanHomeView2.scanView.scanning = false;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                cleanHomeView2.centerView.setScanning(false);
            }
        }
        // The animator is cancelled only when the total is reached and no scan is running; during
        // a scan it keeps going so that a growing totalSize keeps being counted.
        if (cleanHomeView2.displayedSize >= cleanHomeView2.totalSize) {
            cleanHomeView2.displayedSize = cleanHomeView2.totalSize;
            if (!cleanHomeView2.scanning) {
                cleanHomeView2.progressAnimator.cancel();
            }
        }
        cleanHomeView2.updateTitle(cleanHomeView2.displayedSize);
    }

    /**
     * In states other than 2 the title shows the given size. In state 2 the argument is ignored
     * and the title shows used storage (total minus available) and total internal storage, with
     * spaces removed from both formatted sizes.
     */
    public final void updateTitle(long j) {
        if (this.state != 2) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(getContext().getString(R.string.main_home_scan_bottom_title, ByteSizeFormatter.INSTANCE.formatSize(j, true)));
                return;
            }
            return;
        }
        long storageTotal = StorageUtils.getInternalTotalSize();
        String replaceText = StringUtils.replace(ByteSizeFormatter.INSTANCE.formatSize(storageTotal - StorageUtils.getInternalAvailableSize(), true), " ", "", false, 4);
        String replaceText2 = StringUtils.replace(ByteSizeFormatter.INSTANCE.formatSize(storageTotal, true), " ", "", false, 4);
        TextView textView2 = this.titleView;
        if (textView2 != null) {
            textView2.setText(getContext().getString(R.string.main_home_scan_bottom_storage_info_title, replaceText, replaceText2));
        }
    }

    /**
     * stateChanged is told on every call, even when the state is unchanged; the views are reset
     * only when the state differs from the stored one.
     */
    public final void refreshState() {
        int i;
        if (JunkCleanPrefs.INSTANCE.isCleanedRecently()) {
            i = 2;
        } else {
            i = JunkCleanPrefs.INSTANCE.isScannedRecently() ? 1 : 0;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ColorCallback<? super Integer, Unit> function1 = this.stateChanged;
        if (function1 != null) {
            function1.invoke(Integer.valueOf(i));
        }
        if (this.state != i) {
            this.state = i;
            if (i == 0) {
                this.centerView.setQuietBreath(false);
                // The scan is posted instead of run here, so it starts on a later main-loop turn.
                post(() -> startScan(this));
                TextView textView = this.detailView;
                if (textView != null) {
                    // 8 is View.GONE; 0 below is View.VISIBLE.
                    textView.setVisibility(8);
                }
            } else if (i == 1) {
                this.centerView.setQuietBreath(false);
                // Cached results are merged before totalSize is read, so the shown total includes
                // them.
                JunkScanner.INSTANCE.mergeFromCache();
                this.totalSize = JunkScanner.totalSize.get();
                updateTitle(this.totalSize);
                TextView textView2 = this.detailView;
                if (textView2 != null) {
                    textView2.setVisibility(0);
                }
            } else if (i == 2) {
                this.centerView.setQuietBreath(true);
                updateTitle(0);
                TextView textView3 = this.detailView;
                if (textView3 != null) {
                    textView3.setVisibility(8);
                }
            }
        }
    }

    /**
     * Run once from the constructor's post; after refreshState, both branches end in
     * TaskExecutor.prepare.
     */
    public static final void refreshAfterLayout(AntCleanHomeView cleanHomeView2) {
        Preconditions.checkNotNull(cleanHomeView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        cleanHomeView2.refreshState();
        if (cleanHomeView2.state == 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        TaskExecutor.prepare();
    }

    /**
     * Both setters reject null through Preconditions.
     */
    public final void setCleanAction(ColorCallback<? super Integer, Unit> function1) {
        Preconditions.checkNotNull(function1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanAction = function1;
    }

    public final void setStateChanged(ColorCallback<? super Integer, Unit> function1) {
        Preconditions.checkNotNull(function1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.stateChanged = function1;
    }
}
