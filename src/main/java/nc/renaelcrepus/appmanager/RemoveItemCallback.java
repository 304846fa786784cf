/*
 * Callback that takes one list item, removes it from the activity's item list, has the activity
 * update its count for that item, and then runs the stored continuation before returning the unit
 * value.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

public final class RemoveItemCallback extends LambdaBase implements ColorCallback<BaseItem<?>, Unit> {
    public final AntiVirusDetailActivity activity;
    public final Callback<Unit> continuation;

    @Override
    public Object invoke(Object item) {
        BaseItem<?> baseItem = (BaseItem) item;
        Preconditions.checkNotNull(baseItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity.itemList.remove(baseItem);
        AntiVirusDetailActivity.updateItemCount(this.activity, baseItem);
        // The continuation runs only after the removal and the count update, so it sees the list
        // without the item.
        this.continuation.invoke();
        return Unit.INSTANCE;
    }

    public RemoveItemCallback(AntiVirusDetailActivity antiVirusDetailActivity, Callback<Unit> callback) {
        super(1);
        this.activity = antiVirusDetailActivity;
        this.continuation = callback;
    }
}
