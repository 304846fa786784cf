package nc.renaelcrepus.appmanager;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.callassistant.data.BlackListData;

import java.util.List;

/**
 * A row of the antivirus result list that needs runtime permissions before it can act on the numbers the user
 * selected in it; the screen adds the selection to the call black list once the permission dialog returns.
 */
public abstract class PermissionRequester<VH extends RecyclerView.ViewHolder> extends BaseItem<VH> {

    /** When set, {@link #request} is given {@link #fallbackCallback} instead of the screen's own callback. */
    public boolean useFallback;
    public ColorCallback<BaseItem<?>, Unit> fallbackCallback;

    /** The numbers the user selected in this row. */
    public abstract List<BlackListData.Item> getSelected();

    /** Asks for the permissions again (or finishes the row); the callback removes the row from the list. */
    public abstract void request(ColorCallback<BaseItem<?>, Unit> onDone);
}
