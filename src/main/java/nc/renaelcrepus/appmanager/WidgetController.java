/*
 * Keeps a circular memory-usage home-screen widget and a banner widget in sync with the current
 * used-memory percentage, redrawing each only when the value changes. A broadcast receiver is
 * registered or unregistered in updateReceiver whenever one of two observed preference values
 * changes; its intents arrive on a worker thread and are re-posted to the main thread. A click
 * broadcast from the circle widget starts two animations, a sweep of the percentage down to zero
 * and a one-time alpha blink, and starts a background thread that kills running apps. Other
 * broadcasts trigger refreshAll, which redraws whichever widget types have a changed percentage
 * and pass their preference check. The class state lives in static fields shared by the receiver,
 * the animators and the drawing methods.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.RemoteViews;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.appwidget.provider.BannerWidgetProvider;
import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All state is static and shared through the single instance built in the static block, so every
 * entry point reads and writes the same percentages and flags.
 */
public final class WidgetController {
    /**
     * Mirrors whether the receiver is currently registered; refreshAll, applyAnimatedPercent and
     * the receiver all do nothing while it is false.
     */
    public static boolean receiverRegistered;
    /**
     * Holds the running percentage sweep; while it is non-null a further click starts no new
     * sweep.
     */
    public static ValueAnimator progressAnimator;
    public static final String refreshAction = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String clickAction = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String lastUpdateKey;
    public static final WidgetController instance;
    public static final Handler mainHandler;
    public static final AtomicBoolean initialized;
    /**
     * Last percentage drawn on the circle widgets; it starts at -1 so the first refresh redraws
     * unless the reading is also -1.
     */
    public static int currentPercent;
    /**
     * Last percentage drawn on the banner widgets, tracked apart from the circle so each widget
     * type redraws only on its own change.
     */
    public static int lastBannerPercent;
    /**
     * -1 means no click animation is running; any other value is the percentage the animation is
     * currently showing, and refreshAll stays out of the way while it is set.
     */
    public static int animationTarget;
    /**
     * Opacity used when rendering the circle, driven from 1 down to 0 and back by the click blink.
     */
    public static float circleAlpha;
    public static final Preferences settings;
    /**
     * The receiver object is reused across register and unregister calls, so there is only ever
     * one registration to undo.
     */
    public static BroadcastReceiver receiver;
    /**
     * Looper-backed handler on a dedicated thread; registerReceiver delivers onReceive on this
     * thread rather than on the main thread.
     */
    public static final Handler workerHandler;

    /**
     * Registers or unregisters the receiver only when the wanted state differs from
     * receiverRegistered, so repeated calls with the same value never double-register or
     * unregister twice, and then always runs a refresh.
     */
    public static final void updateReceiver(WidgetController controller, boolean enabled) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[0], new byte[0]), enabled);
        // The flag is flipped before the register call, so it stays true even if registration
        // throws and the exception is only printed.
        if (receiverRegistered != enabled) {
            receiverRegistered = enabled;
            if (enabled) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(StringDecoder.decode(new byte[0], new byte[0]));
                filter.addAction(StringDecoder.decode(new byte[0], new byte[0]));
                filter.addAction(StringDecoder.decode(new byte[0], new byte[0]));
                filter.addAction(StringDecoder.decode(new byte[0], new byte[0]));
                filter.addAction(StringDecoder.decode(new byte[0], new byte[0]));
                filter.addAction(StringDecoder.decode(new byte[0], new byte[0]));
                filter.addAction(clickAction);
                // One action is added only on API 24 and above.
                if (Build.VERSION.SDK_INT >= 24) {
                    filter.addAction(StringDecoder.decode(new byte[0], new byte[0]));
                }
                try {
                    // From API 33, a receiver for non-system broadcasts must declare whether it is
                    // exported; here it is registered as not exported.
                    if (Build.VERSION.SDK_INT >= 33) {
                        BaseApplication.appContext.registerReceiver(receiver, filter, null, workerHandler, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        BaseApplication.appContext.registerReceiver(receiver, filter, null, workerHandler);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    BaseApplication.appContext.unregisterReceiver(receiver);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even when the state did not change; when unregistering it returns at once because
        // receiverRegistered is now false.
        controller.refreshAll();
    }

    /**
     * Reads the used-memory percentage once and feeds the same value to both widget types; each
     * branch has its own try so a failure drawing one type still lets the other update.
     */
    public final void refreshAll() {
        StringDecoder.decode(new byte[0], new byte[0]);
        if (!receiverRegistered) {
            return;
        }
        // While a click animation owns the circle, periodic refreshes are skipped so they cannot
        // overwrite the animated frames.
        if (animationTarget != -1) {
            return;
        }
        int usedPercent = MemoryStats.getUsedPercent();
        try {
            // Example: with currentPercent 63 and a new reading of 63 nothing is drawn; a reading
            // of 70 with the pin flag set stores 70 and redraws every circle widget.
            if (currentPercent != usedPercent && WidgetPinHelper.instance.isPinRequested()) {
                currentPercent = usedPercent;
                drawCircleWidgets(usedPercent);
            }
        } catch (Throwable e) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[0], new byte[0]), e);
        }
        try {
            // The stored percentage is updated only together with a redraw, so a change seen while
            // the preference flag is false is picked up later once the flag turns true.
            if (lastBannerPercent != usedPercent) {
                if (Preferences.factory.getStore(WidgetPinHelper.storeName).getBoolean(WidgetPinHelper.dismissedKey, false)) {
                    lastBannerPercent = usedPercent;
                    drawBannerWidgets(usedPercent);
                }
            }
        } catch (Throwable e2) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[0], new byte[0]), e2);
        }
    }

    /**
     * Renders the circle view offscreen for each placed circle widget, converts it to a bitmap and
     * pushes it with a click action that broadcasts clickAction back to this app's receiver.
     */
    public final void drawCircleWidgets(final int usedPercent) {
        StringDecoder.decode(new byte[0], new byte[0]);
        final Context appContext = BaseApplication.appContext;
        final AppWidgetManager instance = AppWidgetManager.getInstance(appContext);
        final int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(appContext.getPackageName(), ViewWidgetProvider.class.getName()));
        // No placed widgets means nothing to draw.
        if (appWidgetIds == null) {
            return;
        }
        for (final int n : appWidgetIds) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[0], new byte[0]), n);
            final RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.app_widget_home_view);
            Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[0], new byte[0]));
            // The view is sized by hand to 52 by 80 dp converted to pixels, because an unattached
            // view gets no layout pass from a parent.
            final int n2 = (int) DisplayUtils.dpToPx(52.0f);
            final int n3 = (int) DisplayUtils.dpToPx(80.0f);
            // The circle view is rendered offscreen and pushed to the widget as a bitmap
            final MemoryWidgetView view = new MemoryWidgetView(appContext);
            view.setPercent(usedPercent);
            view.setCircleAlpha(WidgetController.circleAlpha);
            // The drawing cache must be enabled before measure and layout so that getDrawingCache
            // can return a bitmap of the laid-out view.
            view.setDrawingCacheEnabled(true);
            view.measure(n2, n3);
            view.layout(0, 0, n2, n3);
            final Bitmap drawingCache = view.getDrawingCache();
            Preconditions.checkNotNull(drawingCache, StringDecoder.decode(new byte[0], new byte[0]));
            remoteViews.setImageViewBitmap(R.id.content_image_view, drawingCache);
            // Restricting the intent to this package lets it reach the not-exported receiver.
            final Intent intent = new Intent(WidgetController.clickAction);
            intent.setPackage(appContext.getPackageName());
            // Request code 203 differs from the banner's 201 and 202, so the three pending intents
            // are kept apart by the system.
            final PendingIntent broadcast = PendingIntent.getBroadcast(BaseApplication.appContext, 203, intent, 134217728);
            Preconditions.checkNotNull(broadcast, StringDecoder.decode(new byte[0], new byte[0]));
            remoteViews.setOnClickPendingIntent(R.id.content_image_view, broadcast);
            instance.updateAppWidget(n, remoteViews);
        }
    }

    /**
     * Updates each placed banner widget with a title and progress bar for the given percentage and
     * two click targets that both open MainActivity with differing extras.
     */
    public final void drawBannerWidgets(final int progress) {
        StringDecoder.decode(new byte[0], new byte[0]);
        final Context appContext = BaseApplication.appContext;
        final AppWidgetManager instance = AppWidgetManager.getInstance(appContext);
        final int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(appContext.getPackageName(), BannerWidgetProvider.class.getName()));
        if (appWidgetIds == null) {
            return;
        }
        for (final int n : appWidgetIds) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[0], new byte[0]), n);
            final RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.app_widget_home_banner);
            // The percentage is formatted into the title string resource, e.g. 63 is passed as the
            // single argument.
            remoteViews.setTextViewText(R.id.title_label, appContext.getString(R.string.app_widget_banner_title, new Object[] {progress}));
            // Progress bar maximum is 100, so a percentage maps directly, e.g. 63 fills 63 of 100.
            remoteViews.setProgressBar(R.id.progress_bar, 100, progress, false);
            final Intent intent = new Intent(BaseApplication.appContext, MainActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
            intent.addFlags(872415232);
            CommonUtilsKt.putSourceExtra(intent, StringDecoder.decode(new byte[0], new byte[0]));
            // Separate request codes 201 and 202 keep the two activity pending intents distinct,
            // even though both target MainActivity.
            final PendingIntent activity = PendingIntent.getActivity(BaseApplication.appContext, 201, intent, 134217728);
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
            remoteViews.setOnClickPendingIntent(R.id.top_content_view, activity);
            final Intent intent2 = new Intent(BaseApplication.appContext, MainActivity.class);
            intent2.setPackage(BaseApplication.appContext.getPackageName());
            intent2.putExtra(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
            intent2.addFlags(872415232);
            CommonUtilsKt.putSourceExtra(intent2, StringDecoder.decode(new byte[0], new byte[0]));
            final PendingIntent activity2 = PendingIntent.getActivity(BaseApplication.appContext, 202, intent2, 134217728);
            Preconditions.checkNotNull(activity2, StringDecoder.decode(new byte[0], new byte[0]));
            remoteViews.setOnClickPendingIntent(R.id.boost_container, activity2);
            instance.updateAppWidget(n, remoteViews);
        }
    }

    /**
     * Sets the pin-requested flag if at least one circle widget is placed, and the pin-dismissed
     * flag if at least one banner widget is placed; a null or empty id array counts as none.
     */
    public static final void refreshWidgets() {
        StringDecoder.decode(new byte[0], new byte[0]);
        final Context appContext = BaseApplication.appContext;
        final AppWidgetManager instance = AppWidgetManager.getInstance(appContext);
        final int[] viewWidgetIds = instance.getAppWidgetIds(new ComponentName(appContext.getPackageName(), ViewWidgetProvider.class.getName()));
        WidgetPinHelper.instance.setPinRequested(viewWidgetIds != null && viewWidgetIds.length != 0);
        final int[] bannerWidgetIds = instance.getAppWidgetIds(new ComponentName(appContext.getPackageName(), BannerWidgetProvider.class.getName()));
        WidgetPinHelper.instance.setPinDismissed(bannerWidgetIds != null && bannerWidgetIds.length != 0);
    }

    /**
     * Called for every frame of the percentage sweep; stores the frame value as animationTarget
     * and redraws the circle at it.
     */
    public static final void onPercentAnimated(final ValueAnimator valueAnimator) {
        final Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
        }
        // The animated value is a boxed Integer from ofInt, so the cast unboxes it.
        WidgetController.animationTarget = (int)animatedValue;
        WidgetController.instance.applyAnimatedPercent();
    }

    /**
     * Runs on its own thread, started from the click handler, and kills each app in the
     * running-app list.
     */
    public static final void dispatchPendingEvents() {
        for (ItemSource item : RunningAppCleaner.listRunningApps()) {
            RunningAppCleaner.killApps(item);
        }
    }

    /**
     * Called for every frame of the blink; stores the opacity and redraws at the current
     * animationTarget so the blink shows the same percentage.
     */
    public static final void onAlphaAnimated(final ValueAnimator valueAnimator) {
        final Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
        }
        WidgetController.circleAlpha = (float)animatedValue;
        WidgetController.instance.applyAnimatedPercent();
    }

    /**
     * Counterpart of refreshAll used only during animation: it draws animationTarget instead of a
     * fresh memory reading and does nothing when no animation is active.
     */
    public final void applyAnimatedPercent() {
        StringDecoder.decode(new byte[0], new byte[0]);
        if (!receiverRegistered) {
            return;
        }
        if (animationTarget == -1) {
            return;
        }
        try {
            // currentPercent follows the animation, so when it ends the next refreshAll sees the
            // final animated value, e.g. 0, and redraws as soon as the real reading differs.
            currentPercent = animationTarget;
            drawCircleWidgets(animationTarget);
        } catch (Throwable e) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[0], new byte[0]), e);
        }
    }

    static {
        StringDecoder.decode(new byte[0], new byte[0]);
        lastUpdateKey = StringDecoder.decode(new byte[0], new byte[0]);
        instance = new WidgetController();
        // Created on the thread that loads this class, which must therefore have a Looper;
        // observers and receiver work are posted here.
        mainHandler = new Handler();
        initialized = new AtomicBoolean(false);
        // All three percentage fields start at -1: the first two force a first draw, the third
        // marks no animation running.
        WidgetController.currentPercent = -1;
        WidgetController.lastBannerPercent = -1;
        WidgetController.animationTarget = -1;
        WidgetController.circleAlpha = 1.0f;
        settings = Preferences.factory.getStore(StringDecoder.decode(new byte[0], new byte[0]));
        // onReceive runs on the worker thread and only throttles; the real work in handleIntent
        // runs on the main thread.
        receiver = new BroadcastReceiver() {
            private void handleIntent(Intent intent) {
                if (receiverRegistered) {
                    Preconditions.stringPlus(StringDecoder.decode(new byte[0], new byte[0]), intent.getAction());
                    // A click from the circle widget starts the animation; any other registered
                    // action just refreshes.
                    if (Preconditions.areEqual(intent.getAction(), clickAction)) {
                        // progressAnimator is never cleared here, so once set, later clicks skip
                        // this block and only log the event.
                        if (progressAnimator == null) {
                            // Sweep the circle down to zero while blinking it once
                            ValueAnimator animator = ValueAnimator.ofInt(currentPercent, 0);
                            progressAnimator = animator;
                            animator.setDuration(350L);
                            // Example: from 63 the sweep delivers values falling to 0 over 350 ms,
                            // starting after 200 ms.
                            progressAnimator.addUpdateListener(WidgetController::onPercentAnimated);
                            progressAnimator.addListener(new LevelAnimatorListener());
                            progressAnimator.setStartDelay(200L);
                            progressAnimator.start();
                            // Set right after start so refreshAll is suppressed at once and the
                            // blink, which starts without delay, redraws at the current percentage
                            // until the sweep frames begin.
                            animationTarget = currentPercent;
                            // The blink runs 1 to 0 to 1 over 200 ms, during the sweep's start
                            // delay.
                            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f, 1.0f);
                            alphaAnimator.setDuration(200L);
                            alphaAnimator.addUpdateListener(WidgetController::onAlphaAnimated);
                            alphaAnimator.start();
                            // App killing runs off the main thread so it does not stall the
                            // animation frames.
                            new Thread(WidgetController::dispatchPendingEvents).start();
                        }
                        Analytics.logEvent(StringDecoder.decode(new byte[0], new byte[0]));
                    } else {
                        // Non-click actions only trigger a normal change-driven refresh.
                        WidgetController.instance.refreshAll();
                    }
                    // Records the time of the last handled intent for every action, whether or not
                    // anything was redrawn.
                    settings.putLong(lastUpdateKey, System.currentTimeMillis());
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // A missing timestamp reads as 0, so the first intent always passes the throttle.
                long lastUpdate = settings.getLong(StringDecoder.decode(new byte[0], new byte[0]), 0L);
                if (System.currentTimeMillis() - lastUpdate > 1000L) {
                    // Intents within 1000 ms of the stored timestamp are dropped; later ones are
                    // handed to the main thread, since the drawing and animators run there.
                    mainHandler.post(() -> handleIntent(intent));
                }
            }
        };
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
        // In debug builds this asserts that the class is loaded in a process whose name contains
        // an expected substring.
        if (DebugFlags.isDebug()) {
            final String processName = BaseApplication.getProcessName();
            Preconditions.checkNotNull(processName, StringDecoder.decode(new byte[0], new byte[0]));
            final boolean contains = StringUtils.contains(processName, StringDecoder.decode(new byte[0], new byte[0]), false, 2);
            if (BuildConfig.DEBUG && !contains) {
                final String decode = StringDecoder.decode(new byte[0], new byte[0]);
                throw new AssertionError(decode);
            }
        }
        // The worker thread is started before its Looper is read, because getLooper waits for a
        // started thread.
        final HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[0], new byte[0]));
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
        // The flag ensures the two preference observers and the delayed sync are set up only once.
        if (WidgetController.initialized.compareAndSet(false, true)) {
            Preferences.factory.registerObserver(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), new ContentObserver(WidgetController.mainHandler) {
                @Override
                public void onChange(final boolean b) {
                    StringDecoder.decode(new byte[0], new byte[0]);
                    StringDecoder.decode(new byte[0], new byte[0]);
                    WidgetController.updateReceiver(WidgetController.instance, WidgetPinHelper.instance.isPinDone());
                }
            });
            Preferences.factory.registerObserver(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), new ContentObserver(WidgetController.mainHandler) {
                @Override
                public void onChange(final boolean b) {
                    StringDecoder.decode(new byte[0], new byte[0]);
                    StringDecoder.decode(new byte[0], new byte[0]);
                    WidgetController.updateReceiver(WidgetController.instance, WidgetPinHelper.instance.isPinDone());
                }
            });
            // After 2000 ms the pin flags are resynced with the widgets actually placed, which may
            // in turn fire the observers above.
            WidgetController.mainHandler.postDelayed(WidgetController::refreshWidgets, 2000L);
        }
    }
}
