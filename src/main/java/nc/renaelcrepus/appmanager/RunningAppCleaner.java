/*
 * Finds other apps and kills them. On Android N and later, it lists installed packages that are
 * neither system nor stopped, without process IDs. On older versions, it walks the running process
 * list, merges processes per package and sums their memory. killApps then takes one entry and
 * tries three independent ways to stop it: the public background-kill call, a method reached by
 * reflection, and killing each recorded process ID.
 */
package nc.renaelcrepus.appmanager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.oh.memory.process.models.AndroidAppProcess;
import com.oh.memory.process.models.Statm;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class RunningAppCleaner {

    public static final String cleanTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Each kill attempt has its own try block, so a failure in one, such as a missing permission
     * or method, does not stop the others; errors are only printed.
     */
    public static void killApps(final ItemSource itemSource) {
        Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

        ActivityManager am = (ActivityManager) systemService;
        // Returns early when the service lookup yields null.
        if (am == null) {
            return;
        } else {
            try {
                am.killBackgroundProcesses(itemSource.name);
            } catch (Exception e) {
                e.printStackTrace();

                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + itemSource.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            }
            // Looked up by reflection because it is not part of the public API
            try {
                Method method = am.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class);
                method.setAccessible(true);
                method.invoke(am, itemSource.name);
            } catch (Exception e) {
                e.printStackTrace();

                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + itemSource.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            }

            Iterator<Integer> iterator = itemSource.pids.iterator();
            while (iterator.hasNext()) {
                int pid = iterator.next();

                // IDs of zero or below are skipped before killProcess is called.
                if (pid <= 0) continue;
                try {
                    android.os.Process.killProcess(pid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Build.VERSION_CODES.N is API 24; from that level on, the process-list path is not used.
     */
    public static List<ItemSource> listRunningApps() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return listRunningAppsModern();
        } else {
            return listRunningAppsLegacy();
        }
    }

    /**
     * Entries here are built from installed packages rather than running processes, carry uid 0
     * and get no size, so the list can name apps that are not running.
     */
    private static List<ItemSource> listRunningAppsModern() {
        ArrayList<ItemSource> list = new ArrayList<>();
        // 0x80 is PackageManager.GET_META_DATA, the same flag the legacy path passes by name.
        int processName = 0x80;
        // The mask test below excludes any package that has either the system flag or the stopped
        // flag.
        int sysFlags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED;

        Context appContext = BaseApplication.appContext;
        List<ApplicationInfo> infos = appContext.getPackageManager().getInstalledApplications(processName);
        // Skip this app, unnamed packages and system or stopped apps
        for (ApplicationInfo itr : infos) {
            if (TextUtils.equals(itr.packageName, appContext.getPackageName())
                    || TextUtils.isEmpty(itr.packageName)
                    || (itr.flags & sysFlags)!= 0) {
                continue;
            } else {
                list.add(new ItemSource(itr.packageName, 0));
            }
        }
        return list;
    }

    private static List<ItemSource> listRunningAppsLegacy() {
        // Each process is handled in its own try block, so one unreadable process is skipped
        // without ending the scan.
        ArrayList<AndroidAppProcess> processes = (ArrayList) ProcessLister.listProcesses();
        ArrayList<ItemSource> list = new ArrayList<>();

        Iterator iterator1 = processes.iterator();
        while (iterator1.hasNext()) {
            AndroidAppProcess item = (AndroidAppProcess) iterator1.next();
            try {
                String processName = item.getPackageName();
                if (!TextUtils.equals(processName, BaseApplication.appContext.getPackageName())) {
                    boolean isSystem;
                    try {
                        ApplicationInfo applicationInfo = BaseApplication.appContext.getPackageManager().getApplicationInfo(processName, PackageManager.GET_META_DATA);
                        isSystem = ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                    } catch (PackageManager.NameNotFoundException err) {
                        err.printStackTrace();
                        // A package that the package manager cannot resolve is treated as
                        // non-system and still listed.
                        isSystem = false;
                    }
                    if (!isSystem) {
                        // Processes of the same package are merged into one entry
                        ItemSource target = null;
                        // Linear search by package name. The first process of a package creates
                        // the entry with that process's uid; later processes only add their pid
                        // and size.
                        Iterator iterator2 = list.iterator();
                        while (iterator2.hasNext()) {
                            ItemSource peek = (ItemSource) iterator2.next();
                            if (TextUtils.equals(processName, peek.name)) {
                                target = peek;
                                break;

                            }
                        }
                        if (target == null) {
                            target = new ItemSource(processName, item.uid);
                            list.add(target);
                        }

                        // The pid is recorded before the memory read, so if the read or parse
                        // below throws, the entry keeps the pid but gets no size from that
                        // process.
                        target.pids.add(item.pid);
                        Statm statm = new Statm(String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), item.pid));
                        // Takes the second statm field as kilobytes: a value of 2048 adds 2048 ×
                        // 1024 = 2,097,152 bytes to the package total.
                        target.size += Long.parseLong(statm.fields[1]) * 1024L;

                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Formatter.formatFileSize(BaseApplication.appContext, Long.parseLong(statm.fields[1]) * 1024L);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            }
        }
        // Entries come out in the order in which each package first appears in the process list.
        return list;
    }
}
