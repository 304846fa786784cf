/*
 * Handles the end of a speed test. It sorts the measured download and upload values into ranges,
 * then opens the done page with the results one second later and closes the test activity. invoke
 * is the entry point: it reads currentSpeed and uploadSpeed from the activity and schedules
 * showDonePage on the activity's own handler. Both steps check isFinishing, because the activity
 * may close during the one-second wait.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;

public final class SpeedTestDoneTask extends LambdaBase implements Callback<Unit> {


    public SpeedTestDoneTask(WifiSecurityTestSpeedActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {

        if (!activity.isFinishing()) {

            long dlTransferredBytes = activity.currentSpeed;

            // Five ranges in MiB steps of 1048576 bytes: up to 1, up to 2, up to 5, up to 50, and
            // everything above that or negative. For example, 3,000,000 falls in the third range,
            // which runs from 2,097,153 to 5,242,880.
            if (0L <= dlTransferredBytes && dlTransferredBytes <= 1048576L) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (1048577L <= dlTransferredBytes && dlTransferredBytes <= 2 * 1048576L) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (2 * 1048576L + 1 <= dlTransferredBytes && dlTransferredBytes <= 5 * 1048576L) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (5 * 1048576L + 1 <= dlTransferredBytes && dlTransferredBytes <= 50 * 1048576L) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }


            // Upload values use the same five ranges as download.
            long ulTransferredBytes = activity.uploadSpeed;

            if (0L <= ulTransferredBytes && ulTransferredBytes <= 1048576L) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (1048577L <= ulTransferredBytes && ulTransferredBytes <= 2 * 1048576L) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (2 * 1048576L + 1 <= ulTransferredBytes && ulTransferredBytes <= 5 * 1048576L) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (5 * 1048576L + 1 <= ulTransferredBytes && ulTransferredBytes <= 50 * 1048576L) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            StringDecoder.decode(new byte[]{}, new byte[]{});

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});


            TaskExecutor.prepare();

            // The done page appears one second later on the activity's handler, so showDonePage
            // must check again whether the activity is still alive.
            activity.handler.postDelayed((Runnable) () -> showDonePage(activity), 1000);

        }
        return Unit.INSTANCE;
    }

    /**
     * Builds a DoneParam with the speed-test title and finished text and passes it to
     * DonePageUtils. It then finishes this activity, so the test screen does not stay behind the
     * launched page.
     */
    public static final void showDonePage(WifiSecurityTestSpeedActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));


        long startTime = activity.stabilityValue;
        long downloadBytes = activity.currentSpeed;
        long uploadBytes = activity.uploadSpeed;


        if (!activity.isFinishing()) {

            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();


            String string = activity.getString(R.string.wifi_security_speed_test);
            Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(string);


            String TYPE_SPEED_TEST = activity.getString(R.string.wifi_security_speed_test_finished);

            HashUtil
                    .applyDescription(new byte[]{}, new byte[]{}, TYPE_SPEED_TEST, doneParam, TYPE_SPEED_TEST);


            // The three measured values travel in DoneParam's startTime, endTime and duration
            // fields: stabilityValue, download and upload, in that order.
            doneParam.startTime = startTime;
            doneParam.endTime = downloadBytes;
            doneParam.duration = uploadBytes;


            DonePageUtils
                    .INSTANCE
                    .launchPreActivity(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.finish();

        }
    }

    public final WifiSecurityTestSpeedActivity activity;
}
