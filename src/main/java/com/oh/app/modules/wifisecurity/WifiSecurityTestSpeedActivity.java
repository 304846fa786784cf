/*
 * Runs a network speed and stability test screen: onCreate binds a gauge (arc, pointer, dot views)
 * and three count-up readouts, then starts two background jobs on a shared executor. runSpeedTest
 * downloads from up to four shuffled URLs on separate threads, sums the per-request values held by
 * an OkHttp interceptor's map every 100 ms for 50 rounds, and pushes each computed speed to the UI
 * through SpeedValueApplier while keeping it in NetworkInfoHelper.speedSamples. It then cancels
 * the downloads and runs an upload phase that replays those samples with a random offset added.
 * runStabilityTest reads an external process's output line by line and hands each parsed number to
 * StabilityTextUpdater. View updates are posted with runOnUiThread, and calculateAngle maps a
 * speed onto the gauge's 0 to 270 degree range.
 */
package com.oh.app.modules.wifisecurity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;
import com.oh.app.modules.wifisecurity.view.PointerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.NoSuchElementException;
import java.util.Set;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.CollectionUtils;
import nc.renaelcrepus.appmanager.CountUpAnimator;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.LongInterval;
import nc.renaelcrepus.appmanager.NetworkInfoHelper;
import nc.renaelcrepus.appmanager.PointerAngleListener;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RandomHelper;
import nc.renaelcrepus.appmanager.ResponseTimingInterceptor;
import nc.renaelcrepus.appmanager.SpeedTestDoneTask;
import nc.renaelcrepus.appmanager.SpeedUpdateTask;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.Unit;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class WifiSecurityTestSpeedActivity extends BaseDialogActivity {
    public final Handler handler;
    public final ArrayList<View> degreeDotViews;
    /**
     * Band multipliers for calculateAngle, set in the constructor to 1024 and 1048576, so the
     * speed bands are measured in the same units as the sampled speeds.
     */
    public final long kilo;
    public final long mega;
    /**
     * Written by SpeedValueApplier on the UI thread, whereas uploadSpeed below is written by the
     * upload loop on the test thread.
     */
    public long currentSpeed;
    public ArcView arcView;
    public CountUpAnimator dashSpeedViews;
    public CountUpAnimator downloadSpeedViews;
    public CountUpAnimator uploadSpeedViews;
    public long stabilityValue;
    public long uploadSpeed;
    public int counter;
    
    /**
     * Blocks for about five seconds of download sampling plus the upload phase (1.8 s of pauses
     * and 100 ms per sample), so it runs on an executor thread started from onCreate, never on the
     * UI thread.
     */
    public static final void runSpeedTest(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity) {
        try {
            Preconditions.checkNotNullParameter(wifiSecurityTestSpeedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkInfoHelper helper = NetworkInfoHelper.INSTANCE;
            // Upload phase: readings are derived from the download samples plus a random offset.
            final class UploadTestTask extends LambdaBase implements Callback<Unit> {
                /**
                 * Returns the dash readout and the arc to zero before upload values are shown;
                 * calculateAngle of 0 is 0 degrees, so the gauge goes back to its start.
                 */
                public static final void resetDashView(WifiSecurityTestSpeedActivity activity) {
                    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (activity.isFinishing()) {
                        return;
                    }
                    CountUpAnimator countUpAnimator = activity.dashSpeedViews;
                    if (countUpAnimator == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    countUpAnimator.animateTo(0L, true);
                    ArcView arcView = activity.arcView;
                    if (arcView == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    arcView.animateTo(WifiSecurityTestSpeedActivity.calculateAngle(activity, 0L), true);
                }

                /**
                 * Runs on the same background thread as runSpeedTest, after the download calls are
                 * cancelled; it replays NetworkInfoHelper.speedSamples, so it depends on the
                 * download loop having filled that list.
                 */
                @Override
                public Unit invoke() {
                    try {
                        // The 800 ms and 1000 ms pauses separate on screen the last download
                        // reading, the reset to zero and the first upload reading.
                        Thread.sleep(800L);
                        WifiSecurityTestSpeedActivity activity = wifiSecurityTestSpeedActivity;
                        activity.runOnUiThread(() -> resetDashView(activity));
                        Thread.sleep(1000L);
                        WifiSecurityTestSpeedActivity target = wifiSecurityTestSpeedActivity;
                        ArcView arcView = target.arcView;
                        if (arcView == null) {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        arcView.setProgressColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        NetworkInfoHelper networkHelper = NetworkInfoHelper.INSTANCE;
                        SpeedTestDoneTask doneTask = new SpeedTestDoneTask(target);
                        if (networkHelper == null) {
                            throw null;
                        }
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.checkNotNullParameter(doneTask, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // One upload reading per download sample, 100 ms apart, so 50 samples take
                        // about 5 s.
                        for (Long sample : NetworkInfoHelper.speedSamples) {
                            Thread.sleep(100L);
                            long sampleValue = sample;
                            // Each reading is the download sample plus a random offset between
                            // 204800 and 307200; for example, a sample of 1000000 with an offset
                            // of 250000 gives 1250000.
                            LongInterval range = new LongInterval(204800L, 307200L);
                            RandomHelper.Default random = RandomHelper.DEFAULT;
                            Preconditions.checkNotNullParameter(range, "<this>");
                            Preconditions.checkNotNullParameter(random, "random");
                            long offset;
                            try {
                                offset = CollectionUtils.randomLong(random, range);
                            } catch (IllegalArgumentException e) {
                                throw new NoSuchElementException(e.getMessage());
                            }
                            // The field is written off the UI thread, and the same value is
                            // captured in the lambda, so the posted update shows this sample even
                            // if the field changes later.
                            long uploadSpeed = target.uploadSpeed = Long.valueOf(sampleValue + offset).longValue();
                            target.runOnUiThread(() -> SpeedUpdateTask.updateSpeedViews(target, uploadSpeed));
                        }
                        // doneTask is called on this background thread after every sample has been
                        // replayed.
                        doneTask.invoke();
                        return Unit.INSTANCE;
                    } catch (Throwable thrown) {
                        // Checked exceptions such as InterruptedException from sleep leave through
                        // rethrow, since invoke declares no checked exceptions.
                        throw rethrow(thrown);
                    }
                }

                public UploadTestTask() {
                    super(0);
                }

                // Rethrows a checked exception without declaring it.
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
            // The upload task is only built here; it runs at the end of this method, after the
            // download calls are cancelled.
            Callback callback = new UploadTestTask();
            if (helper == null) {
                throw null;
            }
            Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Set<String> urls = NetworkInfoHelper.speedTestUrls;
            Preconditions.checkNotNullParameter(urls, "<this>");
            // Shuffling the set and then taking 4 picks up to four distinct URLs at random per
            // run; if the set holds fewer than four, all of them are used.
            List shuffledUrls = CollectionUtils.toMutableList(urls);
            Collections.shuffle(shuffledUrls);
            Iterable pickedUrls = CollectionUtils.take(shuffledUrls, 4);
            ArrayList requests = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(pickedUrls, 10));
            for (String url : (Iterable<String>) pickedUrls) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requests.add(requestBuilder.build());
            }
            // Shared by every call's thread and by the sampling loop, hence a ConcurrentHashMap;
            // the interceptor holds this map, and its Long values per request are what the loop
            // below sums.
            Map<Request, Long> receivedBytes = new ConcurrentHashMap<>();
            ResponseTimingInterceptor interceptor = new ResponseTimingInterceptor(receivedBytes);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            Preconditions.checkParameterIsNotNull(interceptor, "interceptor");
            clientBuilder.addInterceptor(interceptor);
            OkHttpClient client = clientBuilder.build();
            ArrayList calls = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(requests, 10));
            for (Request request : (ArrayList<Request>) requests) {
                calls.add(client.newCall(request));
            }
            // Each call runs on its own new thread, so the downloads proceed in parallel while
            // this thread samples.
            for (Call call : (ArrayList<Call>) calls) {
                new Thread(() -> NetworkInfoHelper.executeCall(call)).start();
            }
            // Samples from an earlier run are dropped before this run's 50 readings are added.
            NetworkInfoHelper.speedSamples.clear();
            // Download phase: sample the received bytes every 100 ms, 50 times.
            int next;
            // Steps 1 to 50 are 100 ms apart, so step also counts the elapsed tenths of a second.
            for (int step = 1; step < 51; step = next) {
                next = step + 1;
                Thread.sleep(100L);
                long totalBytes = 0L;
                Iterable byteCounts = receivedBytes.values();
                Preconditions.checkNotNullExpressionValue(byteCounts,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (Long count : (Iterable<Long>) byteCounts) {
                    Preconditions.checkNotNullExpressionValue(count, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    totalBytes += count;
                }
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{},
                        new byte[]{}), totalBytes);
                // The average rate since sampling began is the total divided by step*0.1 seconds;
                // for example, 3000000 counted at step 20 (2.0 s) gives 1500000 per second, and
                // the float arithmetic can round very large totals.
                long speed = (long) (totalBytes * 1.0F / (step * 0.1F));
                long speedValue = Long.valueOf(speed).longValue();
                // The speed is copied into a final local so that the posted lambda shows this
                // step's value.
                wifiSecurityTestSpeedActivity.runOnUiThread(() -> SpeedValueApplier.applySpeed(wifiSecurityTestSpeedActivity, speedValue));
                if (NetworkInfoHelper.INSTANCE == null) {
                    throw null;
                }
                // Each reading is also kept for the upload phase, which replays the list in order.
                NetworkInfoHelper.speedSamples.add(Long.valueOf(speed));
            }
            // The download calls are cancelled once sampling is over, before the upload task runs.
            for (Call call : (ArrayList<Call>) calls) {
                call.cancel();
            }
            callback.invoke();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Runs on an executor thread and reads the process output until it ends; each matching line
     * updates the label passed in from onCreate, and any exception ends reading silently, so the
     * label keeps its last value.
     */
    public static final void runStabilityTest(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity, TextView textView) {
        Preconditions.checkNotNullParameter(wifiSecurityTestSpeedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (NetworkInfoHelper.INSTANCE == null) {
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The end of the command string is NetworkInfoHelper.pingTarget when it is set, and a
        // fixed default otherwise.
        String commandSuffix = NetworkInfoHelper.pingTarget != null ? NetworkInfoHelper.pingTarget
                : StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            Process process = Runtime.getRuntime()
                    .exec(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    commandSuffix));
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return;
                }
                // Only lines containing the marker string are parsed; all other lines are skipped.
                if (StringUtils.contains(line, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    int markerIndex = StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
                    // The value starts one past the first match of one search string after the
                    // marker and ends at the next match of another search string; for example,
                    // with the marker at 10 and matches at 14 and 17, the value is characters 15
                    // and 16.
                    int valueStart = StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), markerIndex, false, 4) + 1;
                    String value = line.substring(valueStart, StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), valueStart, false, 4));
                    Preconditions.checkNotNullExpressionValue(value,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A non-integer value, or a missing end match (indexOf gives -1 and substring
                    // throws), leaves the loop through the catch below.
                    long stability = Long.valueOf(Integer.parseInt(value)).longValue();
                    wifiSecurityTestSpeedActivity.runOnUiThread(() -> StabilityTextUpdater.applyStability(wifiSecurityTestSpeedActivity, stability, textView));
                }
            }
        } catch (Throwable e) {}
    }
    
    /**
     * Maps a speed to a gauge angle in five bands, linear inside each: up to 450 KiB covers 0 to
     * 135 degrees, up to 1 MiB reaches 180, up to 5 MiB reaches 225, and up to 10 MiB reaches 270;
     * anything negative or above 10 MiB gives 270. For example, 230400 gives 67.5, and 3145728
     * gives 180 + 2 MiB*45/4 MiB = 202.5. The last band divides in long arithmetic, so it yields
     * whole degrees only.
     */
    public static final float calculateAngle(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity, long j) {
        return 0 <= j && j <= 450 * wifiSecurityTestSpeedActivity.kilo ? (j * 135.0f) / (450 * wifiSecurityTestSpeedActivity.kilo) : 450 * wifiSecurityTestSpeedActivity.kilo + 1 <= j && j <= 1 * wifiSecurityTestSpeedActivity.mega ? (((j - (450 * wifiSecurityTestSpeedActivity.kilo)) * 45.0f) / (wifiSecurityTestSpeedActivity.mega * 1 - (450 * wifiSecurityTestSpeedActivity.kilo))) + 135.0f : 1 * wifiSecurityTestSpeedActivity.mega + 1 <= j && j <= 5 * wifiSecurityTestSpeedActivity.mega ? 180.0f + (((j - (1 * wifiSecurityTestSpeedActivity.mega)) * 45.0f) / (wifiSecurityTestSpeedActivity.mega * 5 - (1 * wifiSecurityTestSpeedActivity.mega))) : 5 * wifiSecurityTestSpeedActivity.mega + 1 <= j && j <= 10 * wifiSecurityTestSpeedActivity.mega ? 225.0f + (((j - (5 * wifiSecurityTestSpeedActivity.mega)) * 45) / (wifiSecurityTestSpeedActivity.mega * 10 - (5 * wifiSecurityTestSpeedActivity.mega))) : 270.0f;
    }
    
    /**
     * Views must be bound before the two executor jobs start, because the runnables those jobs
     * post read arcView and the count-up fields.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wifi_security_test_speed);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        StatusBarTint.Companion companion2 = StatusBarTint.Companion;
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // The six dot views are only collected into degreeDotViews here.
        this.degreeDotViews.add(findViewById(R.id.degree_dot_view_1));
        this.degreeDotViews.add(findViewById(R.id.degree_dot_view_2));
        this.degreeDotViews.add(findViewById(R.id.degree_dot_view_3));
        this.degreeDotViews.add(findViewById(R.id.degree_dot_view_4));
        this.degreeDotViews.add(findViewById(R.id.degree_dot_view_5));
        this.degreeDotViews.add(findViewById(R.id.degree_dot_view_6));
        View foundArcView = findViewById(R.id.arc_view);
        Preconditions.checkNotNullExpressionValue(foundArcView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.arcView = (ArcView) foundArcView;
        View foundDashNum = findViewById(R.id.dash_speed_num_label);
        Preconditions.checkNotNullExpressionValue(foundDashNum, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView dashNumLabel = (TextView) foundDashNum;
        View foundDashUnit = findViewById(R.id.dash_speed_unit_label);
        Preconditions.checkNotNullExpressionValue(foundDashUnit, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each CountUpAnimator pairs a number label with its unit label; the dash and download
        // ones are driven by SpeedValueApplier.
        this.dashSpeedViews = new CountUpAnimator(dashNumLabel, (TextView) foundDashUnit);
        View foundDownloadNum = findViewById(R.id.download_speed_num_label);
        Preconditions.checkNotNullExpressionValue(foundDownloadNum, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView downloadNumLabel = (TextView) foundDownloadNum;
        View foundDownloadUnit = findViewById(R.id.download_speed_unit_label);
        Preconditions.checkNotNullExpressionValue(foundDownloadUnit, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.downloadSpeedViews = new CountUpAnimator(downloadNumLabel, (TextView) foundDownloadUnit);
        View foundUploadNum = findViewById(R.id.upload_speed_num_label);
        Preconditions.checkNotNullExpressionValue(foundUploadNum, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView uploadNumLabel = (TextView) foundUploadNum;
        View foundUploadUnit = findViewById(R.id.upload_speed_unit_label);
        Preconditions.checkNotNullExpressionValue(foundUploadUnit, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.uploadSpeedViews = new CountUpAnimator(uploadNumLabel, (TextView) foundUploadUnit);
        PointerView pointerView = (PointerView) findViewById(R.id.dash_pointer);
        ArcView arcView = this.arcView;
        if (arcView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The arc reports its angle progress to a PointerAngleListener built with the pointer view
        // and this activity.
        arcView.setAngleProgressListener(new PointerAngleListener(pointerView, this));
        ExecutorHolder executorHolder = ExecutorHolder.INSTANCE;
        // Both tests are submitted to the shared executor and post their results back with
        // runOnUiThread.
        ExecutorHolder.executor.execute(() -> runSpeedTest(this));
        TextView stabilityTitleView = (TextView) findViewById(R.id.stability_title_view);
        // The label shows the stability text formatted with 0 until the first parsed reading
        // arrives.
        stabilityTitleView.setText(new SpannableString(getResources().getString(R.string.wifi_security_speed_test_stability_text, Integer.valueOf(0))));
        ExecutorHolder executorHolder2 = ExecutorHolder.INSTANCE;
        ExecutorHolder.executor.execute(() -> runStabilityTest(this, stabilityTitleView));
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * kilo and mega are set here, before onCreate, because calculateAngle reads them from the
     * first reading on.
     */
    public WifiSecurityTestSpeedActivity() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        kilo = 1024L;
        mega = 1048576L;
        counter = 1;
        handler = new Handler();
        degreeDotViews = new ArrayList<>();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home (up) button closes the screen, and the item is still passed on to the
        // superclass.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
