package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * A running process that belongs to an installed app, read from /proc/[pid]: its name (from cmdline, an app's
 * package name optionally followed by ":process") and its uid (from status). Creating one for a process that is
 * no app process (kernel threads, native daemons, system uids) throws {@link b}.
 */
public class AndroidAppProcess implements Parcelable {
    /** A package name optionally followed by ":subprocess". */
    private static final Pattern APP_PROCESS_NAME =
            Pattern.compile("^([A-Za-z][A-Za-z\\d_]*\\.)+[A-Za-z][A-Za-z\\d_]*(:.+)?$");
    /** android.os.Process.FIRST_APPLICATION_UID */
    private static final int FIRST_APPLICATION_UID = 10000;

    public final String name;
    public final int pid;
    public final int uid;

    public static final Parcelable.Creator<AndroidAppProcess> CREATOR = new Parcelable.Creator<AndroidAppProcess>() {
        @Override
        public AndroidAppProcess createFromParcel(Parcel in) {
            return new AndroidAppProcess(in);
        }

        @Override
        public AndroidAppProcess[] newArray(int size) {
            return new AndroidAppProcess[size];
        }
    };

    public AndroidAppProcess(int pid) throws IOException, b {
        this.pid = pid;
        this.name = readProcessName(pid);
        if (this.name == null || !APP_PROCESS_NAME.matcher(this.name).matches()) {
            throw new b(pid);
        }
        this.uid = readUid(pid);
        if (this.uid < FIRST_APPLICATION_UID) {
            throw new b(pid);
        }
    }

    protected AndroidAppProcess(Parcel in) {
        this.name = in.readString();
        this.pid = in.readInt();
        this.uid = in.readInt();
    }

    /** @return the package the process runs, i.e. its name without a ":subprocess" suffix */
    public String getPackageName() {
        int colon = this.name.indexOf(':');
        return colon < 0 ? this.name : this.name.substring(0, colon);
    }

    static String readProcessName(int pid) throws IOException {
        String cmdline = ProcFile.readFile("/proc/" + pid + "/cmdline");
        int end = cmdline.indexOf('\0');
        if (end >= 0) {
            cmdline = cmdline.substring(0, end);
        }
        cmdline = cmdline.trim();
        if (cmdline.isEmpty()) {
            // kernel threads have an empty cmdline; fall back to the short name
            cmdline = ProcFile.readFile("/proc/" + pid + "/comm").trim();
        }
        return cmdline.isEmpty() ? null : cmdline;
    }

    /** Reads the real uid from the "Uid:" line of /proc/[pid]/status. */
    static int readUid(int pid) throws IOException {
        String status = ProcFile.readFile("/proc/" + pid + "/status");
        for (String line : status.split("\n")) {
            if (line.startsWith("Uid:")) {
                String[] values = line.substring(4).trim().split("\\s+");
                try {
                    return Integer.parseInt(values[0]);
                } catch (NumberFormatException e) {
                    throw new IOException("bad Uid line: " + line);
                }
            }
        }
        throw new IOException("no Uid in status of " + pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.pid);
        dest.writeInt(this.uid);
    }

    /** Thrown for a process that does not belong to an app. */
    public static final class b extends Exception {
        public b(int pid) {
            super("The process " + pid + " does not belong to any application");
        }
    }
}
