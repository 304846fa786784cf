/*
 * Queries an app's storage sizes and asks for its data to be removed through package manager
 * methods found by reflection at construction time. Each public method calls its reflected method
 * with a Binder observer, then blocks the calling thread on a lock condition for up to one second
 * while the observer fills a shared holder and signals. If a method was not found, the matching
 * call returns false or null at once without touching the package manager.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;

import com.oh.clean.data.AppStorageInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 应用存储管理器
 */
public final class AppStorageProvider implements StorageInfoSource {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final Context context;
    /**
     * These handles stay null when lookup fails; the public methods check for null before use.
     */
    public Method statsMethod;
    public Method dataObserverMethod;
    public Method removalMethod;

    public AppStorageProvider(Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.context = context;
        Preconditions.checkNotNullExpressionValue(context.getPackageManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each lookup has its own try block, so a missing method leaves only its own field null
        // and the other lookups still run.
        try {
            statsMethod = this.context.getPackageManager()
                    .getClass()
                    .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            String.class,
                            IPackageStatsObserver.class);
            if (statsMethod != null) statsMethod.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        try {
            dataObserverMethod = this.context.getPackageManager()
                    .getClass()
                    .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            String.class,
                            IPackageDataObserver.class);
            if (dataObserverMethod != null) dataObserverMethod.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        try {
            removalMethod = this.context.getPackageManager()
                    .getClass()
                    .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            String.class,
                            IPackageDataObserver.class);
            if (removalMethod != null) removalMethod.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * 请求移除 app 数据，并等待回调结果（最多 1 秒）
     *
     * @param packageName 包名
     * @return 是否移除成功
     */
    @Override
    public boolean requestDataRemoval(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));

        final Method removalMethod = this.removalMethod;
        if (removalMethod == null) return false;

        // A one-element array lets the observer, called on a Binder thread, write the outcome back
        // into this frame; it stays false on timeout or error.
        final boolean[] result = new boolean[] { false };

        final ReentrantLock reentrantLock = new ReentrantLock();
        final Condition condition = reentrantLock.newCondition();
        try {
            removalMethod.invoke(context.getPackageManager(), packageName, new DataRemovalObserver(result, reentrantLock, condition));
            reentrantLock.lock();
            // Waits at most one second; if no callback has signalled by then, await returns and
            // the method reports whatever result holds.
            condition.await(1, TimeUnit.SECONDS);
            reentrantLock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        return result[0];
    }


    /**
     * 获取 app 所登记存储空间信息
     *
     * @param packageName 包名
     * @return 存储空间信息；如果无法获取，就会返回空。
     */
    @Override
    public AppStorageInfo getStorageInfo(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));

        final Method statsMethod = this.statsMethod;
        if (statsMethod == null) return null;

        // The observer adds at most one entry, and only when the stats call succeeded, so capacity
        // 1 is enough.
        final ArrayList<AppStorageInfo> result = new ArrayList<>(1);

        final ReentrantLock reentrantLock = new ReentrantLock();
        final Condition condition = reentrantLock.newCondition();
        try {
            statsMethod.invoke(context.getPackageManager(), packageName, new StorageStatsObserver(packageName, result, reentrantLock, condition));
            reentrantLock.lock();
            condition.await(1, TimeUnit.SECONDS);
            reentrantLock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        // An empty list, from timeout, error or an unsuccessful stats call, gives null.
        return !result.isEmpty() ? result.get(0) : null;
    }
}
