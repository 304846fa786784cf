/*
 * Fragment that, once attached to a BaseDialogActivity host, builds its content as a new
 * CalendarCardView and logs when its page is selected.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class CleanResultFragment extends BaseFragment implements FragmentLifecycle {
    public BaseDialogActivity activity;

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // The host must be a BaseDialogActivity or this cast throws ClassCastException;
        // onCreateView depends on this field.
        this.activity = (BaseDialogActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity activity = this.activity;
        // Guards against use before onAttach, since the view cannot be built without the activity;
        // the inflater and container go unused.
        if (activity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        return new CalendarCardView(activity);
    }

    @Override
    public void onSelected() {
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
