/*
 * Abstract base for items that run as tasks in a dialog: subclasses implement execute with the
 * hosting BaseDialogActivity and a DialogCallback, while getName and getLabel are provided here.
 */
package nc.renaelcrepus.appmanager;

public abstract class BaseTask implements ItemInfo {
    public BaseTask(String key) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public abstract void execute(BaseDialogActivity activity, DialogCallback callback);

    @Override
    public String getLabel() {
        CommonUtilsKt.emptyString(this);
        return "";
    }
}
