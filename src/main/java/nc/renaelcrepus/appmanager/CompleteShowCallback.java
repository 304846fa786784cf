/*
 * Refreshes a completion screen after an item removal finishes. onFinished posts the refresh onto
 * the activity's handler, where the pager adapter and then the navigation adapter are told that
 * their whole data set changed.
 */
package nc.renaelcrepus.appmanager;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;

public final class CompleteShowCallback
implements ItemRemover.Callback {
    public final CompleteShowActivity activity;

    public CompleteShowCallback(CompleteShowActivity completeShowActivity) {
        this.activity = completeShowActivity;
    }

    @Override
    public void onFinished() {
        CompleteShowActivity completeShowActivity = this.activity;
        // Posting moves the refresh to the handler's thread instead of running it inside the
        // remover's callback.
        completeShowActivity.handler.post(() -> refreshAdapters(completeShowActivity));
    }

    public static final void refreshAdapters(CompleteShowActivity completeShowActivity) {
        Preconditions.checkParameterNotNull(completeShowActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The pager adapter is refreshed first; if either adapter is still null, the call fails.
        CompleteShowActivity.PhotoPagerAdapter pagerAdapter = completeShowActivity.pagerAdapter;
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            RecyclerView.Adapter adapter = completeShowActivity.navigationAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

}
