/*
 * Abstract base for clean tasks that stores a required non-null name and leaves launching, given a
 * BaseDialogActivity, to subclasses; getName and getLabel return fixed values, not name.
 */
package nc.renaelcrepus.appmanager;

public abstract class BaseCleanTask implements ItemInfo {

    public final String name;

    public BaseCleanTask(String name) {
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public abstract void launch(BaseDialogActivity baseDialogActivity);

    @Override
    public String getLabel() {
        CommonUtilsKt.emptyString(this);
        return "";
    }
}
