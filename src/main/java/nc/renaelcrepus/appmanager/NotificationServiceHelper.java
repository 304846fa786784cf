/*
 * Finds out whether NotificationOrganizerService is running in this app's process by scanning the
 * system's running-service list. It can also force the listener to restart by disabling and
 * re-enabling the service component and, on Android N and above, asking the system to rebind it.
 */
package nc.renaelcrepus.appmanager;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.service.notification.NotificationListenerService;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;

import java.util.List;

public final class NotificationServiceHelper {
    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 判断Notification服务是否在后台运行
     * @return true 运行中;false已死
     */
    public static final boolean isNotificationServiceRunning() {

        // A null system service throws instead of returning false.
        Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ActivityManager manger = (ActivityManager) systemService;

        // Integer.MAX_VALUE lifts the cap on how many services are returned, so the target service
        // cannot be cut off the list.
        List<ActivityManager.RunningServiceInfo> service = manger.getRunningServices(Integer.MAX_VALUE);
        if (service == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // A null service list counts as not running.
            return false;
        }

        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), service.size());
        ComponentName serviceName = new ComponentName(BaseApplication.appContext, NotificationOrganizerService.class);
        boolean isRunning = false;
        for(ActivityManager.RunningServiceInfo si:service){
            // Both the component and the process id must match, so an instance of the service
            // running in another process does not count.
            if(Preconditions.areEqual(si.service,serviceName) && si.pid == Process.myPid()){
                isRunning = true;
            }
        }

        return isRunning;
    }

    /**
     * 先禁用再启用NotificationOrganizerService组件；Android N及以上再请求重新绑定
     */
    public static final void restartNotificationListener(){
        StringDecoder.decode(new byte[]{}, new byte[]{});

        PackageManager manager = BaseApplication.appContext.getPackageManager();
        // The order matters: disabling first and enabling last leaves the component enabled.
        // DONT_KILL_APP keeps the app's process alive through both state changes.
        manager.setComponentEnabledSetting(new ComponentName(BaseApplication.appContext, NotificationOrganizerService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        manager.setComponentEnabledSetting(new ComponentName(BaseApplication.appContext, NotificationOrganizerService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        // requestRebind exists only from API 24, so older versions rely on the component toggle
        // alone.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            NotificationListenerService.requestRebind(new ComponentName(BaseApplication.appContext, NotificationOrganizerService.class));
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
