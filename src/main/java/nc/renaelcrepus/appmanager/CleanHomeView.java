/*
 * A home-screen panel that inflates a ripple, scan and center view, restyles them and the caller's
 * gradient, title and info views according to a clean state, and animates a byte count in the
 * title. The constructor wires listeners, builds a repeating animator and posts refreshState.
 * refreshState derives state 0, 1 or 2 from JunkCleanPrefs. State 0 posts startScan, which starts
 * the scan visuals, registers a LoadTimeCallback on JunkScanner, starts the scan and starts the
 * animator. Each animator frame calls advanceProgress, which moves shownBytes toward totalBytes
 * and rewrites the title. The methods share cleanState, totalBytes, shownBytes and scanStarted.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.main.home.center.clean.CenterView;
import com.oh.app.main.home.center.clean.RippleView;
import com.oh.app.main.home.center.clean.ScanView;
import com.oh.app.view.GradientView;

public final class CleanHomeView extends FrameLayout {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Repeating 0-to-1 animator that serves only as a frame clock: its animated value is never
     * read, and each frame calls advanceProgress.
     */
    public ValueAnimator animator;
    public ColorCallback<? super Integer, Unit> cleanAction;
    public CenterView centerView;
    /**
     * Starts at -1 so the first refreshState always sees a change and applies styling; afterwards
     * 0 means neither recently cleaned nor scanned, 1 means scanned recently, and 2 means cleaned
     * recently.
     */
    public int cleanState = -1;
    public GradientView gradientView;
    public TextView infoView;
    public RippleView rippleView;
    public ScanView scanView;
    /**
     * Latch set by startScan so that repeated posts start the scan and register a listener only
     * once; no shown code clears it.
     */
    public boolean scanStarted;
    public TextView titleView;
    /**
     * Byte count the title animation climbs toward; refreshState sets it in state 1.
     */
    public long totalBytes;
    /**
     * Byte count currently shown in the title, stepped by advanceProgress and clamped so it never
     * stays above totalBytes.
     */
    public long shownBytes;

    /**
     * The gradient, title and info views come from the caller and live outside this layout; they
     * are kept so refreshState and updateTitle can restyle them.
     */
    public CleanHomeView(Context context, GradientView gradientView2, TextView titleView2, TextView infoView2) {
        super(context);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(gradientView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(titleView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(infoView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.gradientView = gradientView2;
        this.titleView = titleView2;
        this.infoView = infoView2;
        // With attachToRoot true, LayoutInflater returns the root, so the padding and translation
        // below apply to this FrameLayout itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.main_home_clean_view, this, true);
        inflate.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // Width over height at or above 0.5625 marks a relatively wide screen, which gets shifted
        // up 15 dp: 1080x1920 gives exactly 0.5625 and shifts, while 1080x2340 gives about 0.46
        // and does not.
        if (((float) DisplayUtils.getScreenWidth()) / ((float) getResources().getDisplayMetrics().heightPixels) >= 0.5625f) {
            inflate.setTranslationY((float) CommonUtilsKt.dpToPx(-15));
        }
        View findViewById = inflate.findViewById(R.id.ripple_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rippleView = (RippleView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.scan_view);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanView = (ScanView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.clean_view);
        Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CenterView centerView2 = (CenterView) findViewById3;
        this.centerView = centerView2;
        centerView2.setBreathListener(new RippleAnimationStarter(this));
        CenterView centerView3 = this.centerView;
        if (centerView3 != null) {
            centerView3.setActionListener(new CleanCenterActionListener(this));
            ScanView scanView2 = this.scanView;
            if (scanView2 != null) {
                scanView2.setScanListener(new ScanStateListener(this));
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                Preconditions.checkNotNull(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.animator = ofFloat;
                HashUtil.configureAnimator(ofFloat);
                ValueAnimator valueAnimator = this.animator;
                if (valueAnimator != null) {
                    // One-second cycles repeated forever (-1 is ValueAnimator.INFINITE); the
                    // cancel in advanceProgress is the only stop in this code.
                    valueAnimator.setDuration(1000);
                    ValueAnimator valueAnimator2 = this.animator;
                    if (valueAnimator2 != null) {
                        valueAnimator2.setRepeatCount(-1);
                        ValueAnimator valueAnimator3 = this.animator;
                        if (valueAnimator3 != null) {
                            valueAnimator3.addUpdateListener(animation -> advanceProgress(this, animation));
                            // cleanState is still -1 here, so this formats 0 bytes rather than
                            // storage usage.
                            updateTitle(0);
                            // Posting defers the first state check until after construction, on
                            // the view's message queue.
                            post(() -> { refreshState(this); });
                            return;
                        }
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Recomputes the clean state from the preferences and restyles the child and caller views only
     * when the state differs from the stored one; it runs once after construction.
     */
    public static final void refreshState(CleanHomeView cleanHomeView) {
        boolean scanned;
        boolean cleaned;
        Preconditions.checkNotNull(cleanHomeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A recent clean takes precedence: the scanned flag is not even read when cleaned is true.
        if (JunkCleanPrefs.INSTANCE.isCleanedRecently()) {
            cleaned = true;
            scanned = false;
        } else {
            cleaned = false;
            scanned = JunkCleanPrefs.INSTANCE.isScannedRecently();
        }
        int state = cleaned ? 2 : scanned ? 1 : 0;
        if (cleanHomeView.cleanState != state) {
            cleanHomeView.cleanState = state;
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), cleanHomeView.cleanState);
            int i2 = cleanHomeView.cleanState;
            // State 0: neutral colours, collapsed scan view, hidden info line, and a scan kicked
            // off on the next message-loop pass.
            if (i2 == 0) {
                GradientView gradientView2 = cleanHomeView.gradientView;
                if (gradientView2 != null) {
                    gradientView2.setColorTheme(false, false);
                }
                CenterView centerView2 = cleanHomeView.centerView;
                if (centerView2 != null) {
                    centerView2.updateColorScheme(false, false);
                    CenterView centerView3 = cleanHomeView.centerView;
                    if (centerView3 != null) {
                        centerView3.setQuietBreath(false);
                        ScanView scanView2 = cleanHomeView.scanView;
                        if (scanView2 != null) {
                            scanView2.setExpanded(false, false);
                            cleanHomeView.post(() -> startScan(cleanHomeView));
                            TextView textView = cleanHomeView.infoView;
                            if (textView != null) {
                                textView.setVisibility(8);
                            }
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else if (i2 == 1) {
                GradientView gradientView3 = cleanHomeView.gradientView;
                if (gradientView3 != null) {
                    gradientView3.setColorTheme(true, false);
                }
                CenterView centerView4 = cleanHomeView.centerView;
                if (centerView4 != null) {
                    centerView4.updateColorScheme(true, false);
                    ScanView scanView3 = cleanHomeView.scanView;
                    if (scanView3 != null) {
                        scanView3.setExpanded(true, false);
                        CenterView centerView5 = cleanHomeView.centerView;
                        if (centerView5 != null) {
                            centerView5.setQuietBreath(false);
                            // Cached results are merged first so that totalSize includes them when
                            // read on the next line.
                            JunkScanner.INSTANCE.mergeFromCache();
                            if (JunkScanner.INSTANCE == null) {
                                throw null;
                            }
                            long j = JunkScanner.totalSize.get();
                            cleanHomeView.totalBytes = j;
                            // shownBytes is left unchanged, so a later running animator would
                            // count upward from its old value toward this total.
                            cleanHomeView.updateTitle(j);
                            TextView textView2 = cleanHomeView.infoView;
                            if (textView2 != null) {
                                textView2.setVisibility(0);
                            }
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else if (i2 == 2) {
                GradientView gradientView4 = cleanHomeView.gradientView;
                if (gradientView4 != null) {
                    gradientView4.setColorTheme(false, false);
                }
                CenterView centerView6 = cleanHomeView.centerView;
                if (centerView6 != null) {
                    centerView6.updateColorScheme(false, false);
                    ScanView scanView4 = cleanHomeView.scanView;
                    if (scanView4 != null) {
                        scanView4.setExpanded(false, false);
                        CenterView centerView7 = cleanHomeView.centerView;
                        if (centerView7 != null) {
                            centerView7.setQuietBreath(true);
                            // The argument is ignored in state 2, because updateTitle then shows
                            // used and total internal storage.
                            cleanHomeView.updateTitle(0);
                            TextView textView3 = cleanHomeView.infoView;
                            if (textView3 != null) {
                                textView3.setVisibility(8);
                            }
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        }
        if (cleanHomeView.cleanState == 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Runs on every call, whether or not the state changed.
        TaskExecutor.prepare();
    }

    /**
     * Begins a junk scan and the title count animation.
     */
    public static final void startScan(CleanHomeView cleanHomeView) {
        Preconditions.checkNotNull(cleanHomeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!cleanHomeView.scanStarted) {
            cleanHomeView.scanStarted = true;
            ScanView scanView2 = cleanHomeView.scanView;
            if (scanView2 != null) {
                scanView2.isScanning = true;
                ValueAnimator valueAnimator = scanView2.animator;
                if (valueAnimator != null) {
                    // The scan view's own animation is started, and onScanStart fired, only if it
                    // is not already running.
                    if (!valueAnimator.isRunning()) {
                        ValueAnimator valueAnimator2 = scanView2.animator;
                        if (valueAnimator2 != null) {
                            valueAnimator2.start();
                            ScanView.ScanListener scanListener = scanView2.scanListener;
                            if (scanListener != null) {
                                scanListener.onScanStart();
                            }
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                    // The start time goes to the callback, which can measure elapsed time from it
                    // once results arrive.
                    long currentTimeMillis = System.currentTimeMillis();
                    JunkScanner.INSTANCE.addListener(new LoadTimeCallback(cleanHomeView, currentTimeMillis));
                    JunkScanner.INSTANCE.startScan();
                    // Started after the scanner so that each frame advances shownBytes toward
                    // whatever totalBytes holds at that moment.
                    ValueAnimator valueAnimator3 = cleanHomeView.animator;
                    if (valueAnimator3 != null) {
                        valueAnimator3.start();
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    /**
     * Per-frame step of the title count. The step size grows with the remaining gap, so large
     * totals finish within a few frames.
     */
    public static final void advanceProgress(CleanHomeView cleanHomeView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(cleanHomeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long remaining = cleanHomeView.totalBytes - cleanHomeView.shownBytes;
        // Step is 100 bytes below 1 KiB remaining, 4 KiB below 1 MiB, 4 MiB below 1 GiB, and 4 GiB
        // otherwise. Example: totalBytes 10000 and shownBytes 0 give remaining 10000, so steps of
        // 4096 reach 4096, 8192 and 12288. A gap of zero or less still adds 100, and the clamps
        // below undo it.
        cleanHomeView.shownBytes = (((remaining < ((long) 1024) ? 100 : remaining < ((long) 1048576) ? ((long) 1024) * 4 : remaining < ((long) 1073741824) ? ((long) 1024) * 1024 * 4 : ((long) 1024) * 1024 * ((long) 1024) * 4) + 0) + cleanHomeView.shownBytes);
        // The window is 500 KiB (512000 bytes) below the total. For a total under that, such as
        // 10000, the bound is negative, so this holds on every frame.
        if (cleanHomeView.shownBytes >= cleanHomeView.totalBytes - (((long) 1024) * ((long) 500))) {
            if (cleanHomeView.shownBytes > cleanHomeView.totalBytes) {
                cleanHomeView.shownBytes = cleanHomeView.totalBytes;
            }
            // The scan view is stopped only while scanStarted is false.
            if (!cleanHomeView.scanStarted) {
                ScanView scanView2 = cleanHomeView.scanView;
                if (scanView2 != null) {
                    scanView2.isScanning = false;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    CenterView centerView2 = cleanHomeView.centerView;
                    if (centerView2 != null) {
                        centerView2.setScanning(false);
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        }
        // Once the count reaches the total it is pinned there; the animator is cancelled only
        // while scanStarted is false.
        if (cleanHomeView.shownBytes >= cleanHomeView.totalBytes) {
            cleanHomeView.shownBytes = cleanHomeView.totalBytes;
            if (!cleanHomeView.scanStarted) {
                ValueAnimator valueAnimator2 = cleanHomeView.animator;
                if (valueAnimator2 != null) {
                    valueAnimator2.cancel();
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        }
        cleanHomeView.updateTitle(cleanHomeView.shownBytes);
    }

    /**
     * Writes the title: storage usage in state 2, otherwise the given byte count through the scan
     * title string.
     */
    public final void updateTitle(long bytes) {
        if (this.cleanState == 2) {
            long totalStorage = StorageUtils.getInternalTotalSize();
            // Used space is derived as internal total minus internal available, e.g. 64 GB total
            // with 20 GB free gives 44 GB used.
            String formatSize = ByteSizeFormatter.INSTANCE.formatSize(totalStorage - StorageUtils.getInternalAvailableSize(), true);
            // Both formatted sizes pass through StringOps.replace with a single-space pattern and
            // an empty replacement before being placed in the title.
            formatSize = StringOps.replace(formatSize, " ", "", false, 4);

            String formatSize2 = ByteSizeFormatter.INSTANCE.formatSize(totalStorage, true);
            formatSize2 = StringOps.replace(formatSize2, " ", "", false, 4);

            TextView titleView2 = this.titleView;
            if (titleView2 != null) {
                titleView2.setText(getContext().getString(R.string.main_home_scan_bottom_storage_info_title, formatSize, formatSize2));
                return;
            }
            return;
        }
        TextView textView = this.titleView;
        if (textView != null) {
            Context context = getContext();
            String formatSize3 = ByteSizeFormatter.INSTANCE.formatSize(bytes, true);
            // Used for states -1, 0 and 1, with bytes formatted by the same formatter as the
            // storage sizes.
            textView.setText(context.getString(R.string.main_home_scan_bottom_title, formatSize3));
        }
    }

    /**
     * Stores the callback in cleanAction; a null action is rejected by the check.
     */
    public final void setCleanAction(ColorCallback<? super Integer, Unit> action) {
        Preconditions.checkNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanAction = action;
    }
}
