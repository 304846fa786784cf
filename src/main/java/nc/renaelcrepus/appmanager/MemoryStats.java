/*
 * Reports device memory as a total and an available byte count and turns them into a used
 * percentage. readMemory scans a text file line by line for one total line and two lines whose
 * numbers are summed as available, multiplying each number by 1024. When either value is still
 * zero it uses ActivityManager memory info instead. getUsedPercent derives the percentage from
 * that pair and clamps it.
 */
package nc.renaelcrepus.appmanager;

import android.app.ActivityManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryStats {

    /**
     * Path of the text file that readMemory scans; it is set once in the static block.
     */
    public static final String FILE_PATH;
    /**
     * The first match on each wanted line must parse as a long; otherwise the
     * NumberFormatException ends the scan through the catch below.
     */
    public static final Pattern NUMBER_PATTERN;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        FILE_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
        NUMBER_PATTERN = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Returns {total, available} in bytes; falls back to ActivityManager when the file gives no values.
    public static long[] readMemory() {
        long[] memory = {0, 0};
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(FILE_PATH), 4096);
            // Counts the wanted lines seen, whether or not a number matched in them.
            int i = 0;
            while (true) {
                String s = bufferedReader.readLine();
                if (s == null) {
                    break;
                }
                if (s.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Matcher matcher = NUMBER_PATTERN.matcher(s);
                    if (matcher.find()) {
                        // For example, 2048 becomes 2048 * 1024 = 2097152.
                        memory[0] = Long.parseLong(matcher.group()) * 1024;
                    }
                    i++;
                } else if (s.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || s.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Matcher matcher = NUMBER_PATTERN.matcher(s);
                    if (matcher.find()) {
                        // Both available lines add into memory[1], so 1000 and 500 give (1000 +
                        // 500) * 1024 = 1536000.
                        memory[1] = memory[1] + (Long.parseLong(matcher.group()) * 1024);
                    }
                    i++;
                }
                // Stop once the three wanted lines have been seen.
                if (i >= 3) {
                    break;
                }
            }
        } catch (Exception e) {
            // A read or parse failure keeps whatever values were set so far, and the zero check
            // below then decides whether to fall back.
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The fallback replaces both values, including one that was already read from the file.
        if (memory[0] == 0 || memory[1] == 0) {
            ActivityManager activityManager = (ActivityManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            memory[0] = memoryInfo.totalMem;
            memory[1] = memoryInfo.availMem;
        }
        return memory;
    }

    public static int getUsedPercent() {
        long[] memory = readMemory();
        if (memory[0] == 0) {
            return 0;
        }
        // Used share is (total - available) * 100 / total computed in float and truncated; for
        // example, total 4000 and available 1000 give 75.
        int i = (int) (((memory[0] - memory[1]) * 100.0f) / memory[0]);
        // Clamps to 0..100 in case available exceeds total.
        if (i < 0) {
            return 0;
        }
        return i > 100 ? 100 : i;
    }
}
