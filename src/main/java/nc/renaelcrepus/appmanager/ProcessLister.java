/*
 * Builds an AndroidAppProcess for each numeric subdirectory of a decoded directory path. Entries
 * that are not directories, whose names do not parse as integers, or whose construction throws
 * AndroidAppProcess.b or IOException are skipped, so the list holds only the processes that could
 * be read.
 */
package nc.renaelcrepus.appmanager;

import com.oh.memory.process.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessLister {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static List<AndroidAppProcess> listProcesses() {
        File proc = new File(StringDecoder.decode(new byte[]{}, new byte[]{}));
        File[] procFiles = proc.listFiles();
        ArrayList<AndroidAppProcess> result = new ArrayList<AndroidAppProcess>();
        for (File item: procFiles) {
            if (item.isDirectory()) {
                int pid;
                try {
                    // Only directories named by a number count as process entries; any other name
                    // moves on to the next entry.
                    pid = Integer.parseInt(item.getName());
                } catch (NumberFormatException e) {
                    continue;
                }

                try {
                    // The pid is read from the directory name; an entry can still fail here, and
                    // the catches below skip it without adding it to the result.
                    AndroidAppProcess process = new AndroidAppProcess(pid);
                    result.add(process);
                } catch (AndroidAppProcess.b ignored) {
                    // skip this pid
                } catch (IOException e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }
        return result;
    }

    public static void log(String format, Object... params) {
    }
}
