package nc.renaelcrepus.appmanager;

import java.util.List;

/** Runs when a virus item is gone: asks the user to uninstall the next one. */
public final class NextItemCallback implements Callback<Unit> {
    public final List<VirusItem> items;
    public final int index;

    public NextItemCallback(List<VirusItem> items, int index) {
        this.items = items;
        this.index = index;
    }

    @Override
    public Object invoke() {
        int next = index + 1;
        if (next < items.size()) {
            VirusItem item = items.get(next);
            item.trustRequested = true;
            DonePageLauncher.openLink(item.owner, item.packageName);
        }
        return Unit.INSTANCE;
    }
}
