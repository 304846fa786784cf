/*
 * Receives status callbacks from MainDispatcher for one AccAcquireActivity and turns two of them
 * into UI work on that activity's main handler. onProgress schedules resetAcquireState, which
 * re-shows the result holder. onCount schedules restartAcquireScreen, which moves the
 * accessibility guide on, starts a new AccAcquireActivity and exits the current page. The static
 * helpers take the activity as a parameter, so the posted lambdas only need to capture it.
 * onStart, onError and onComplete do no UI work.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;
import android.os.Handler;

import com.oh.app.modules.accacquire.AccAcquireActivity;

public final class AccAcquireCallback implements MainDispatcher.StatusListener {
    /**
     * Fixed at construction; every UI callback goes through this activity's mainHandler and
     * resultHolder.
     */
    public final AccAcquireActivity activity;

    public AccAcquireCallback(AccAcquireActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Runs when posted from onProgress; the percent value plays no part in the result.
     */
    public static final void resetAcquireState(AccAcquireActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.resultHolder.show();
    }

    /**
     * Runs when posted from onCount. A null guideView skips the guide step, but the relaunch still
     * happens. For example, with 4 guide items only currentIndex 3 triggers the delayed final
     * advance.
     */
    public static final void restartAcquireScreen(AccAcquireActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AccessibilityGuideView guideView = activity.resultHolder.guideView;
        if (guideView != null) {
            // On the last guide step, finish after a short delay; otherwise advance automatically later.
            if (guideView.currentIndex == guideView.items.size() - 1) {
                guideView.postDelayed(() -> AccessibilityGuideView.postAdvanceFinal(guideView), 500L);
            } else {
                guideView.autoAdvancePending = true;
            }
        }
        // The new AccAcquireActivity is started before exitPage closes this one, so the flow
        // carries on in a fresh instance.
        Intent intent = new Intent(activity, AccAcquireActivity.class);
        intent.addFlags(872415232);
        activity.startActivity(intent);
        activity.exitPage();
    }

    @Override
    public void onProgress(int percent) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String format = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(format, percent);

        // Posting through mainHandler makes the UI change run on that handler's looper, whatever
        // thread reports the progress.
        final AccAcquireActivity activity = this.activity;
        Handler handler = activity.mainHandler;
        handler.post(() -> resetAcquireState(activity));
    }

    @Override
    public void onCount(int count, int result) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        final AccAcquireActivity activity = this.activity;
        Handler handler = activity.mainHandler;
        handler.post(() -> restartAcquireScreen(activity));
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (count > 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    @Override
    public void onStart() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onError(int errorCode, boolean isTerminal, String detail) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onComplete() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
