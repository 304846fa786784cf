/*
 * Returns the current process name, computing it on the first call and caching it in a static
 * field. From API 28 the platform supplies it directly; before that it is read from a file whose
 * path comes from StringDecoder.
 */
package nc.renaelcrepus.appmanager;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProcessNames {

    public static String processName;

    public static String getProcessName() {
        // A cached empty string is non-null too, so a failed lookup is not retried.
        if (processName != null) {
            return processName;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            // Older releases: read the name from a file, at most 256 bytes up to the first zero byte
            FileInputStream in = null;
            try {
                in = new FileInputStream(StringDecoder.decode(new byte[]{}, new byte[]{}));
                byte[] buffer = new byte[256];
                int len = 0;
                int b;
                // The loop also ends at end of stream, where read() returns -1. Each byte is read
                // before the length check, so a 257th byte is consumed and dropped.
                while ((b = in.read()) > 0 && len < buffer.length) {
                    buffer[len++] = (byte) b;
                }
                if (len > 0) {
                    processName = new String(buffer, 0, len, StandardCharsets.UTF_8);
                    return processName;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached when no bytes were read or an exception was caught; by then the finally
            // block has closed the stream.
            processName = "";
        }
        return processName;
    }
}
