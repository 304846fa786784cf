package nc.renaelcrepus.appmanager;

import android.os.IBinder;

/** Drops the cached battery monitor binder of {@link BatteryLevelClient} when its process dies. */
public final class BinderDeathListener implements IBinder.DeathRecipient {
    public static final BinderDeathListener INSTANCE = new BinderDeathListener();

    private BinderDeathListener() {
    }

    @Override
    public void binderDied() {
        BatteryLevelClient.service = null;
    }
}
