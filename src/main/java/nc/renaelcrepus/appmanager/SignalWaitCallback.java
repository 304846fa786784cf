/*
 * Records whether a package data removal succeeded in the shared one-element array, then signals
 * the condition so a thread waiting on it can read result[0].
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class SignalWaitCallback extends IPackageDataObserver.Stub {
    public final boolean[] result;
    public final ReentrantLock lock;
    public final Condition condition;

    public SignalWaitCallback(boolean[] zArr, ReentrantLock reentrantLock, Condition condition) {
        this.result = zArr;
        this.lock = reentrantLock;
        this.condition = condition;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), succeeded);
        // The value is written before signalling so the woken thread finds it when it resumes.
        this.result[0] = succeeded;
        // Wake up the thread waiting for this result
        this.lock.lock();
        // Condition.signal requires holding its lock, and it wakes one waiting thread.
        this.condition.signal();
        this.lock.unlock();
    }
}
