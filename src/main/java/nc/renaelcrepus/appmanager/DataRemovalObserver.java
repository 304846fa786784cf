/*
 * Receives the package manager's data-removal callback, stores the success flag in the caller's
 * one-element array and wakes the thread waiting on the shared condition.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class DataRemovalObserver extends IPackageDataObserver.Stub {

    public final boolean[] resultHolder;
    public final ReentrantLock lock;
    public final Condition condition;

    public DataRemovalObserver(boolean[] resultHolder, ReentrantLock lock, Condition condition) {
        this.resultHolder = resultHolder;
        this.lock = lock;
        this.condition = condition;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The flag is written before signalling so the woken thread reads the final value.
        resultHolder[0] = succeeded;

        lock.lock();
        condition.signal();
        lock.unlock();
    }
}
