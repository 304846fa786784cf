/*
 * Home tab whose content view is a SleepCheckView built on the host activity, which onAttach
 * stores in listener; onCreateView therefore depends on onAttach having run first.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class HomeTabFragment extends BaseFragment implements FragmentLifecycle {

    public BaseDialogActivity listener;

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // The host must be a BaseDialogActivity; any other host fails here with
        // ClassCastException.
        listener = (BaseDialogActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNull(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));

        BaseDialogActivity listener = this.listener;
        // Reached only if onCreateView runs before onAttach; the helper throws, and throw null
        // only ends the branch for the compiler.
        if (listener == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        return new SleepCheckView(listener);
    }

    @Override
    public void onSelected() {
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
