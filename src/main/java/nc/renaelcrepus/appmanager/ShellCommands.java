/*
 * Builds a singleton whose string constants, Preferences store and keyword set all come from
 * StringDecoder.decode calls in the static initializer. runCommand runs a shell command, reads its
 * standard output line by line and passes one integer per matching line to the callback. It prints
 * errors instead of throwing them. splitEntries splits the value stored under pathKey on separator
 * into a mutable list.
 */
package nc.renaelcrepus.appmanager;

public final class ShellCommands {
    public static final java.lang.String commandName;

    public static final java.lang.String pathKey;

    public static final java.lang.String tokenKey;

    public static final java.lang.String separator;

    public static final ShellCommands INSTANCE;

    public static final Preferences prefs;

    public static final java.util.Set<java.lang.String> keywords;

    static {
        // Order matters here: the string constants are assigned before INSTANCE, and prefs is
        // created after it. Several decode calls keep no result.
        byte[] bArr = {};
        StringDecoder.decode(new byte[]{}, bArr);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        commandName = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        pathKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        tokenKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        separator = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ShellCommands();
        byte[] bArr2 = {};
        prefs = Preferences.factory.create(StringDecoder.decode(new byte[]{}, bArr2));
        keywords = CommonUtilsKt.setOfVarargs(new java.lang.String[]{});
    }

    // Runs the shell command and reports the number found on each matching output line.
    public static final void runCommand(final ColorCallback callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        java.lang.String shellOption = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // The command is a decoded prefix joined to shellOption. Runtime.exec(String) splits
            // it on whitespace into arguments.
            java.lang.Process process = java.lang.Runtime.getRuntime().exec(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), shellOption));
            java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(process.getInputStream()));
            java.lang.String s;
            // Only standard output is read, until it reaches end of stream.
            while ((s = reader.readLine()) != null) {
                if (StringUtils.startsWith(s, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    // The value sits between two delimiters following the marker.
                    int colonIndex = StringUtils.indexOf(s, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
                    // Adding one skips the delimiter itself. If it sits at index 5, startIndex is
                    // 6, and substring(6, endIndex) excludes both delimiters.
                    int startIndex = StringUtils.indexOf(s, StringDecoder.decode(new byte[]{}, new byte[]{}), colonIndex, false, 4) + 1;
                    int endIndex = StringUtils.indexOf(s, StringDecoder.decode(new byte[]{}, new byte[]{}), startIndex, false, 4);
                    java.lang.String value = s.substring(startIndex, endIndex);
                    Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A value that is not an integer throws NumberFormatException, which the catch
                    // below turns into the end of the whole scan.
                    callback.invoke(Integer.parseInt(value));
                }
            }
        } catch (java.lang.Exception ex) {
            // This catches failures from exec, reading, substring bounds and parsing alike, and
            // the method then returns normally.
            ex.printStackTrace();
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), ex.getMessage());
        }
    }

    // Reads the stored value and splits it into its non-empty entries.
    public final java.util.List<java.lang.String> splitEntries() {
        // An empty string is the default when nothing is stored under pathKey.
        java.lang.String input = ShellCommands.prefs.getString(pathKey, "");
        Preconditions.checkNotNull(input);
        // The next line removes only the first entry equal to the empty string, so any further
        // blank entries stay in the list.
        java.util.List<java.lang.String> list = CollectionUtils.toMutableList(StringUtils.split(input, new java.lang.String[]{separator}, false, 0, 6));
        ((java.util.ArrayList) list).remove("");
        return list;
    }
}
