/*
 * Runs a Wi-Fi security scan screen that shows animations while a background scan measures
 * download speed and lists local network devices. onCreate builds the views, a spinning shadow, an
 * 8-second scan progress animator and a 240 ms fade-out. If location is not enabled, onCreate asks
 * for a permission and leaves the rest of the start-up to onRequestPermissionsResult.
 * startBackgroundScan runs measureDownloadSpeed and loadLanDevices on two threads that share one
 * latch, and both write their results into static fields of NetworkInfoHelper. startItemAnimations
 * schedules the item and line effects and starts the scan animator; when it ends, ScanEndListener
 * starts the fade-out, and the end of the fade-out opens WifiSecurityDetailActivity and finishes
 * this activity.
 */
package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ScanProgressBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.renaelcrepus.appmanager.BackGuardHost;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.CacheInterceptor;
import nc.renaelcrepus.appmanager.CollectionUtils;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.InfoCard;
import nc.renaelcrepus.appmanager.NbStatClient;
import nc.renaelcrepus.appmanager.NetworkInfoHelper;
import nc.renaelcrepus.appmanager.PermissionCompat;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringQuad;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TaskExecutor;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class WifiSecurityScanActivity extends BaseDialogActivity implements BackGuardHost {
    /**
     * Assigned in onCreate before the location check, so it is set on both paths, including the
     * later onRequestPermissionsResult.
     */
    public TextView subtitleView;
    /**
     * Built in onCreate before any path can reach startItemAnimations, which is where it is
     * started.
     */
    public ValueAnimator scanAnimator;
    public ImageView shadowView;
    /**
     * Backing field of the BackGuardHost flag; in this class it changes only through
     * setFinishOnExit.
     */
    public boolean scanFinished;
    public final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * runnables posted in startItemAnimations run on the UI thread.
     */
    public final Handler handler = new Handler();

    // Downloads from two random test hosts for eight seconds and stores the average speed.
    public static final void measureDownloadSpeed(CountDownLatch latch, WifiSecurityScanActivity activity) {
        // The whole body is wrapped so that InterruptedException from Thread.sleep and any other
        // checked exception are rethrown unchecked through sneakyThrow.
        try {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Set<String> urls = NetworkInfoHelper.speedTestUrls;
            List<String> shuffled = CollectionUtils.toMutableList(urls);
            // Shuffling and then taking the first two gives a random choice of up to two URLs on
            // each run.
            Collections.shuffle(shuffled);
            Iterable<String> picked = CollectionUtils.take(shuffled, 2);
            ArrayList<Request> requests = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(picked, 10));
            for (String url : picked) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requests.add(requestBuilder.build());
            }
            // The map is given to the interceptor and read here once a second while the call
            // threads run, so a concurrent map is used; its values are summed as the bytes
            // received so far.
            Map<Request, Long> receivedBytes = new ConcurrentHashMap<>();
            CacheInterceptor interceptor = new CacheInterceptor(receivedBytes);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.addInterceptor(interceptor);
            OkHttpClient client = clientBuilder.build();
            ArrayList<Call> calls = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(requests, 10));
            for (Request request : requests) {
                calls.add(client.newCall(request));
            }
            // Each call runs on its own thread so both downloads proceed in parallel while this
            // thread samples the counts.
            for (Call call : calls) {
                new Thread(() -> NetworkInfoHelper.executeCall(call)).start();
            }
            ArrayList<Long> speeds = new ArrayList<>();
            // Runs for second = 1 to 8, giving eight samples about one second apart; each sample
            // is the total bytes so far divided by the elapsed seconds. For example, 3,000,000
            // bytes at second 3 gives 1,000,000 bytes per second.
            for (int second = 1; second < 9; second++) {
                Thread.sleep(1000L);
                long total = 0L;
                Iterable<Long> values = receivedBytes.values();
                for (Long bytes : values) {
                    total += bytes;
                }
                // The returned string is not kept.
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), total);
                speeds.add(Long.valueOf(total / second));
            }
            // The downloads are stopped once the eight samples are taken.
            for (Call call : calls) {
                call.cancel();
            }
            // The final speed is the mean of the eight running averages. For example, samples of
            // 800 and 1000 would give 900.
            double sum = 0.0;
            int count = 0;
            for (Number speed : speeds) {
                sum += (double) speed.longValue();
                if (++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            // The sampling loop always adds eight entries, so count is 8 here and the NaN branch
            // is not taken.
            NetworkInfoHelper.downloadSpeed = (long) (count == 0 ? Double.NaN : sum / count);
            NetworkInfoHelper.downloadSpeedText = Preconditions.stringPlus(ByteSizeFormatter.INSTANCE.formatSize(NetworkInfoHelper.downloadSpeed, true), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The latch is counted down only after both static fields are written, so a thread
            // returning from await sees the stored values.
            latch.countDown();
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Reads the ARP table and collects the devices found in the local network.
    public static final void loadLanDevices(CountDownLatch latch, WifiSecurityScanActivity activity) {
        NetworkInfoHelper helper = NetworkInfoHelper.INSTANCE;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Cleared first so that a repeated scan does not keep devices from an earlier run.
        NetworkInfoHelper.lanDevices.clear();
        String macRegex = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            String arpPath = StringDecoder.decode(new byte[]{}, new byte[]{});
            FileReader fileReader = new FileReader(arpPath);
            BufferedReader reader = new BufferedReader(fileReader);
            // the first line is the table header
            reader.readLine();
            String line = "";
            while (true) {
                String next = reader.readLine();
                if (next == null) {
                    break;
                }
                line = next;
                // The IP address is the text of the line before its first space.
                String ip = line.substring(0, StringUtils.indexOf(line, " ", 0, false, 6));
                Pattern pattern = Pattern.compile(macRegex);
                Matcher matcher = pattern.matcher(line);
                // Only lines that match the pattern produce a device, and capture group 1 is taken
                // as the MAC address.
                if (matcher.find()) {
                    String mac = matcher.group(1);
                    // Entries whose MAC equals this one decoded value are skipped.
                    if (!Preconditions.areEqual(mac, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Locale locale = Locale.US;
                        // Locale.US keeps the upper-casing independent of the device language,
                        // while the manufacturer lookup below receives the MAC as it was read.
                        String upperMac = mac.toUpperCase(locale);
                        String manufacturer = helper.getMacManufacturer(mac);
                        String hostName = "";
                        // A failed NetBIOS query leaves the host name empty, and the device is
                        // still added.
                        try {
                            hostName = new NbStatClient(ip).queryNetBiosName();
                        } catch (Throwable e) {}
                        StringQuad device = new StringQuad(ip, upperMac, manufacturer, hostName);
                        NetworkInfoHelper.lanDevices.add(device);
                    }
                }
            }
        } catch (Throwable e) {}
        latch.countDown();
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_scan);

        // The status bar is made transparent, and the root view is padded by the status bar height
        // so the content starts below it.
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View findViewById = findViewById(R.id.scanning_subtitle_view);
        this.subtitleView = (TextView) findViewById;
        ViewGroup viewGroup = findViewById(R.id.wifi_security_scan_item_area);
        TextView textView = findViewById(R.id.scanning_title_view);
        ScanProgressBar scanProgressBar = findViewById(R.id.scanning_progress_bar);
        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie_view);

        this.shadowView = findViewById(R.id.shadow_view);

        // Turns from 360 to 0 degrees around the view centre, one turn every 2 seconds, repeating
        // without end.
        RotateAnimation rotateAnimation = new RotateAnimation(360.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        this.shadowView.setAnimation(rotateAnimation);
        this.shadowView.animate();
        // The fade-out takes the item area, titles, progress bar and Lottie view from alpha 1 to 0
        // over 240 ms; only the item area and the Lottie view are null-checked.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(240L);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.addUpdateListener((animation) -> {
            float fraction = animation.getAnimatedFraction();
            if (viewGroup != null) {
                viewGroup.setAlpha(1 - fraction);
            }

            textView.setAlpha(1 - fraction);
            this.subtitleView.setAlpha(1 - fraction);
            scanProgressBar.setAlpha(1 - fraction);
            if (lottieAnimationView != null) {
                lottieAnimationView.setAlpha(1 - fraction);
            }
        });
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If the activity is already finishing, for example after the user left through
                // the back-guard dialog, the detail page is not opened.
                if (!isFinishing()) {
                    startActivity(new Intent(WifiSecurityScanActivity.this, WifiSecurityDetailActivity.class));
                    // The transition is overridden right after startActivity so the two fade
                    // animations replace the default one.
                    overridePendingTransition(R.anim.wifi_security_fade_in, R.anim.wifi_security_fade_out);
                    TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    finish();
                }
            }
        });
        // The values run from 0 to 8000 over 8000 ms, but the progress bar is driven by the
        // animated fraction from 0 to 1.
        this.scanAnimator = ValueAnimator.ofFloat(0.0f, 8000.0f);
        this.scanAnimator.setDuration(8000L);
        HashUtil.configureAnimator(this.scanAnimator);
        this.scanAnimator.addUpdateListener((animation) -> {
            scanProgressBar.setProgress(animation.getAnimatedFraction());
        });
        // When the scan animator ends, the fade-out is started, which in turn opens the detail
        // page.
        this.scanAnimator.addListener(new ScanEndListener(ofFloat));
        // Without location, one permission is requested with request code 0 and onCreate returns;
        // the subtitle, background scan and item animations are then started from
        // onRequestPermissionsResult.
        if (!NetworkInfoHelper.INSTANCE.isLocationEnabled()) {
            String[] permissions = new String[1];
            for (int i = 0; i < 1; i++) {
                permissions[i] = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            PermissionCompat.requestPermissions(this, permissions, 0);
            return;
        }
        this.subtitleView.setVisibility(View.VISIBLE);
        this.subtitleView.setText(getString(R.string.wifi_security_wifi_scan_wifi_name, NetworkInfoHelper.INSTANCE.getSsid()));
        // Posting defers the item animations to a later pass of the UI thread, after layout has
        // given the views widths; createItemAnimator uses those widths for its slide offsets.
        toolbar.post(() -> {
            startItemAnimations();
        });
        // The detail page is opened by the animation chain and not by the scan; the two only run
        // for similar lengths of time, about eight seconds each.
        startBackgroundScan();
    }

    @Override
    public void onStop() {
        super.onStop();
        // On each stop, the back-guard helper checks whether the activity should finish.
        CommonUtilsKt.checkBackGuardFinish(this, this);
    }

    public final void exitScanning() {
        // Back and toolbar-home both come here, so leaving the scan goes through a confirmation
        // dialog built from five decoded strings.
        CommonUtilsKt.showBackGuardDialog(this, this, new InfoCard(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public final void startBackgroundScan() {
        // The executor thread, not the UI thread, is the one that blocks on the latch until both
        // scan threads count down.
        ExecutorHolder.executor.execute(() -> {
            try {
                // The count of 2 matches the two threads started below, and each calls countDown
                // once.
                final CountDownLatch cl = new CountDownLatch(2);
                new Thread(() -> {
                    measureDownloadSpeed(cl, this);
                }).start();
                new Thread(() -> {
                    loadLanDevices(cl, this);
                }).start();
                cl.await();
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        });
    }

    public final void startItemAnimations() {
        AppCompatImageView icon1 = (AppCompatImageView) findViewById(R.id.wifi_security_scan_item_image_1);
        AppCompatImageView icon2 = (AppCompatImageView) findViewById(R.id.wifi_security_scan_item_image_2);
        AppCompatImageView icon3 = (AppCompatImageView) findViewById(R.id.wifi_security_scan_item_image_3);
        AppCompatImageView icon4 = (AppCompatImageView) findViewById(R.id.wifi_security_scan_item_image_4);

        TextView desc1 = (TextView) findViewById(R.id.wifi_security_scan_item_desc_1);
        TextView desc2 = (TextView) findViewById(R.id.wifi_security_scan_item_desc_2);
        TextView desc3 = (TextView) findViewById(R.id.wifi_security_scan_item_desc_3);
        TextView desc4 = (TextView) findViewById(R.id.wifi_security_scan_item_desc_4);

        // Three animators move the highlight through items 1 to 2, 2 to 3 and 3 to 4.
        ValueAnimator va = createItemAnimator(icon1, desc1, icon2, desc2);

        ValueAnimator va2 = createItemAnimator(icon2, desc2, icon3, desc3);

        ValueAnimator va3 = createItemAnimator(icon3, desc3, icon4, desc4);

        ArrayList<View> linesView = new ArrayList<>();
        linesView.add(findViewById(R.id.small_scan_view_1));
        linesView.add(findViewById(R.id.small_scan_view_2));
        linesView.add(findViewById(R.id.small_scan_view_3));
        linesView.add(findViewById(R.id.small_scan_view_4));
        linesView.add(findViewById(R.id.small_scan_view_5));
        linesView.add(findViewById(R.id.small_scan_view_6));
        Object findViewById = linesView.get(0);
        LottieAnimationView lottie1 = (LottieAnimationView) findViewById;

        Object findViewById2 = linesView.get(1);
        LottieAnimationView lottie2 = (LottieAnimationView) findViewById2;

        Object findViewById3 = linesView.get(3);
        LottieAnimationView lottie4 = (LottieAnimationView) findViewById3;

        Object findViewById4 = linesView.get(4);
        LottieAnimationView lottie5 = (LottieAnimationView) findViewById4;

        Object findViewById5 = linesView.get(5);
        LottieAnimationView lottie6 = (LottieAnimationView) findViewById5;

        // Delays are in milliseconds from this call: line effects at 880, 2400, 3500, 5600 and
        // 6320, and item switches at 1400, 2900 and 4500. All fall within the 8000 ms scan
        // animator started below.
        handler.postDelayed(
                () -> playLottie(lottie1),
                880
        );
        handler.postDelayed(
                () -> playLottie(lottie2),
                2400
        );
        handler.postDelayed(
                () -> playLottie(lottie4),
                3500
        );
        handler.postDelayed(
                () -> playLottie(lottie5),
                5600
        );
        handler.postDelayed(
                () -> playLottie(lottie6),
                6320
        );

        handler.postDelayed(
                () -> {
                    startAnimator(va);
                },
                1400
        );
        handler.postDelayed(
                () -> {
                    startAnimator(va2);
                },
                2900
        );
        handler.postDelayed(
                () -> {
                    startAnimator(va3);
                },
                4500
        );

        // The scan animator is started in the same call as the posted delays, so those delays are
        // measured from its start.
        ValueAnimator valueAnimator = this.scanAnimator;
        valueAnimator.start();

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (NetworkInfoHelper.INSTANCE.isLocationEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        TaskExecutor.prepare();
    }

    /**
     * These static helpers are the bodies of the runnables posted to the handler.
     */
    public static final void startAnimator(ValueAnimator animator) {
        animator.start();
    }

    public static final void playLottie(LottieAnimationView lottieView) {
        lottieView.playAnimation();
    }

    /**
     * Back goes to the confirmation dialog instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        exitScanning();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button reports android.R.id.home and is handled like back.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            exitScanning();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location state is checked again instead of reading grantResults; the SSID is shown
        // if location is enabled and the subtitle is hidden otherwise. The scan and the animations
        // start in either case.
        if (NetworkInfoHelper.INSTANCE.isLocationEnabled()) {
            this.subtitleView.setVisibility(View.VISIBLE);
            this.subtitleView.setText(getString(R.string.wifi_security_wifi_scan_wifi_name, NetworkInfoHelper.INSTANCE.getSsid()));
        } else {
            this.subtitleView.setVisibility(View.GONE);
        }
        startBackgroundScan();
        startItemAnimations();
    }

    /**
     * The back-guard helpers read and set this flag through the BackGuardHost interface.
     */
    @Override
    public boolean isFinishOnExit() {
        return this.scanFinished;
    }

    @Override
    public void setFinishOnExit(boolean finished) {
        this.scanFinished = finished;
    }

    /**
     * Values 0 to 1500 play over 300 ms. From 0 to 1000 the old icon fades out and slides left by
     * up to 80% of its width. From 500 to 1500 the new icon fades in and slides from 80% of its
     * width back to 0. At 750, both icons have alpha 0.25, the old one at -0.6 of its width and
     * the new one at +0.6. After 1000, the old icon and title are set to alpha 0 and the new title
     * to 1 in one step.
     */
    public final ValueAnimator createItemAnimator(AppCompatImageView fromIcon, TextView fromTitle, AppCompatImageView toIcon, TextView toTitle) {
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1500.0f);
        va.setDuration(300L);
        va.setInterpolator(new LinearInterpolator());
        // The listener makes the new item visible at alpha 0 before the first frame and sets the
        // final state at the end.
        va.addListener(new ItemSwitchListener(toIcon, toTitle, fromIcon, fromTitle));
        va.addUpdateListener((animation) -> {
            Object animatedValue = animation.getAnimatedValue();
            float width_anim = (Float) animatedValue;
            if (width_anim <= 1000.0f) {
                float progress = width_anim / 1000.0f;
                fromIcon.setAlpha(1 - progress);
                fromIcon.setTranslationX(fromIcon.getWidth() * 0.8f * (-1 * progress));
            } else {
                fromIcon.setAlpha(0.0f);
                fromTitle.setAlpha(0.0f);
                toTitle.setAlpha(1.0f);
            }
            if (width_anim >= 500.0f) {
                float progress = (width_anim - 500) / 1000.0f;
                toIcon.setAlpha(progress);
                toIcon.setTranslationX((1 - progress) * (toIcon.getWidth() * 0.8f));
            }
        });
        return va;
    }

    // When the scan animation ends, the fade-out animation starts; its end opens the detail page.
    public static final class ScanEndListener extends AnimatorListenerAdapter {
        /**
         * The fade-out animator built in onCreate, whose own end listener opens the detail page.
         */
        public final ValueAnimator fadeOutAnimator;

        public ScanEndListener(ValueAnimator fadeOutAnimator) {
            this.fadeOutAnimator = fadeOutAnimator;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Android also calls onAnimationEnd after a cancel, so a cancelled scan animator would
            // start the fade-out as well.
            fadeOutAnimator.start();
        }
    }

    // Swaps one scan item (icon and title) for the next: the next one is shown from the start, the old one hidden at the end.
    public static final class ItemSwitchListener extends AnimatorListenerAdapter {
        public final AppCompatImageView toIcon;
        public final TextView toTitle;
        public final AppCompatImageView fromIcon;
        public final TextView fromTitle;

        public ItemSwitchListener(AppCompatImageView toIcon, TextView toTitle, AppCompatImageView fromIcon, TextView fromTitle) {
            this.toIcon = toIcon;
            this.toTitle = toTitle;
            this.fromIcon = fromIcon;
            this.fromTitle = fromTitle;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // The new icon and title become visible at alpha 0, so they do not appear before the
            // update listener fades them in.
            toIcon.setAlpha(0.0f);
            toTitle.setAlpha(0.0f);
            toIcon.setVisibility(View.VISIBLE);
            toTitle.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Sets the exact end state in case the last update frame stopped short of it: the old
            // item is removed from layout and the new icon is fully opaque at its resting
            // position.
            fromIcon.setVisibility(View.GONE);
            fromTitle.setVisibility(View.GONE);
            toIcon.setAlpha(1.0f);
            toIcon.setTranslationX(0.0f);
            toTitle.setAlpha(1.0f);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased, so the cast to T is not checked at runtime and the original
        // exception is thrown as it is. The RuntimeException return type lets callers write "throw
        // sneakyThrow(...)", and the method never returns normally.
        throw (T) thrown;
    }
}
