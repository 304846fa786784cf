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
    public void onRemoveCompleted(String str, boolean z) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), z);
        this.result[0] = z;
        // Wake up the thread waiting for this result
        this.lock.lock();
        this.condition.signal();
        this.lock.unlock();
    }
}
