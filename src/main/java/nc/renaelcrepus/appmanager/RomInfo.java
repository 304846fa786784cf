/*
 * Works out the device ROM and its version by probing system properties. Every check goes through
 * isPropertyPresent. That method maps a key to the property to read and runs getSystemProperty,
 * which reads the first line of a shell command's output. A check counts as a hit when that line
 * is non-empty. detectRomName and detectRomVersion walk ordered chains of checks and stop at the
 * first hit. The static initializer runs both once and keeps the version result in romName, which
 * getRomFlavor and matchVersion then search with patterns.
 */
package nc.renaelcrepus.appmanager;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RomInfo {
    public static final String BRAND_FIVE_KEY;
    public static final String BRAND_FIVE_NAME;
    public static final String BRAND_FOUR_KEY;
    public static final String BRAND_FOUR_NAME;
    public static final String BRAND_ONE_KEY;
    public static final String BRAND_ONE_NAME;
    public static final String BRAND_THREE_KEY;
    public static final String BRAND_THREE_NAME;
    public static final String BRAND_THREE_VERSION;
    public static final String BRAND_FOUR_VERSION;
    public static final String BRAND_TWO_KEY;
    public static final String BRAND_TWO_NAME;
    public static final RomInfo INSTANCE = new RomInfo();
    public static final String ROM_PRIMARY_NAME;
    public static final String ROM_PRIMARY_PROP;
    public static final String ROM_SECONDARY_NAME;
    public static final String ROM_SECONDARY_PROP;
    public static final String ROM_TERTIARY_NAME;
    public static final String ROM_TERTIARY_PROP;
    /**
     * Set once at class load from detectRomVersion; matchVersion and getRomName read it, and
     * nothing here updates it later.
     */
    public static String romName;
    /**
     * Built lazily by the first isPropertyPresent call; it maps each probe key to the property
     * that is actually read.
     */
    public static HashMap<String, String> propertyMap;

    static {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        ROM_PRIMARY_PROP = decode;
        ROM_SECONDARY_PROP = StringDecoder.decode(new byte[]{}, new byte[]{});
        ROM_TERTIARY_PROP = StringDecoder.decode(new byte[]{}, new byte[]{});
        BRAND_ONE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        BRAND_TWO_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        BRAND_THREE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        BRAND_FOUR_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        BRAND_FIVE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        BRAND_FIVE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        BRAND_TWO_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        BRAND_ONE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        BRAND_THREE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        BRAND_FOUR_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        ROM_PRIMARY_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        ROM_SECONDARY_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        ROM_TERTIARY_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        BRAND_THREE_VERSION = StringDecoder.decode(new byte[]{}, new byte[]{});
        BRAND_FOUR_VERSION = StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // INSTANCE already exists here because its initializer comes earlier in source order; the
        // name returned by detectRomName is discarded, and romName gets the version.
        RomInfo romInfo = INSTANCE;
        romInfo.detectRomName();
        romName = romInfo.detectRomVersion();
    }

    /**
     * Order is brand five, two, one, three, four, then the primary, secondary and tertiary ROM
     * properties; the first hit picks the name. Each check runs its own shell command, so a device
     * that matches none runs eight commands before the fallback.
     */
    public final String detectRomName() {
        String normalInfo;
        String str;
        if (isBrandFive()) {
            normalInfo = BRAND_FIVE_NAME;
        } else {
            if (isBrandTwo()) {
                str = BRAND_TWO_NAME;
            } else if (isBrandOne()) {
                str = BRAND_ONE_NAME;
            } else if (isBrandThree()) {
                str = BRAND_THREE_NAME;
            } else if (isBrandFour()) {
                str = BRAND_FOUR_NAME;
            } else if (isPropertyPresent(ROM_PRIMARY_PROP)) {
                str = ROM_PRIMARY_NAME;
            } else if (isPropertyPresent(ROM_SECONDARY_PROP)) {
                str = ROM_SECONDARY_NAME;
            } else if (isPropertyPresent(ROM_TERTIARY_PROP)) {
                str = ROM_TERTIARY_NAME;
            } else {
                // Fallback is the manufacturer upper-cased in the default locale, e.g. "abc"
                // becomes "ABC".
                String manufacturer = Build.MANUFACTURER;
                Preconditions.checkNotNullExpressionValue(manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Locale locale = Locale.getDefault();
                Preconditions.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
                str = manufacturer.toUpperCase(locale);
                Preconditions.checkNotNullExpressionValue(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            normalInfo = str;
        }
        return normalInfo;
    }

    /**
     * Uses the same brand order as detectRomName, but checks the ROM properties in reverse
     * (tertiary, secondary, primary) and then reads a version property for the hit.
     */
    public final String detectRomVersion() {
        String systemProperty;
        String decode;
        if (isBrandFive()) {
            systemProperty = getSystemProperty(BRAND_FIVE_KEY);
        } else if (isBrandTwo()) {
            systemProperty = getSystemProperty(BRAND_TWO_KEY);
        } else if (isBrandOne()) {
            systemProperty = getSystemProperty(BRAND_ONE_KEY);
        } else if (isBrandThree()) {
            // Brands three and four read their separate version properties, the same ones
            // propertyMap probes for their keys.
            systemProperty = getSystemProperty(BRAND_THREE_VERSION);
        } else if (isBrandFour()) {
            systemProperty = getSystemProperty(BRAND_FOUR_VERSION);
        } else if (isPropertyPresent(ROM_TERTIARY_PROP)) {
            // A tertiary hit reads BRAND_FOUR_VERSION, which is also the property
            // isPropertyPresent probed for ROM_TERTIARY_PROP.
            systemProperty = getSystemProperty(BRAND_FOUR_VERSION);
        } else if (isPropertyPresent(ROM_SECONDARY_PROP)) {
            systemProperty = getSystemProperty(ROM_SECONDARY_PROP);
        } else {
            if (isPropertyPresent(ROM_PRIMARY_PROP)) {
                systemProperty = getSystemProperty(ROM_PRIMARY_PROP);
            } else {
                // Reached only when no check matched; the result then comes from
                // StringDecoder.decode rather than a property read.
                decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                return decode;
            }
        }
        // Can be null even after a hit, since the second read may fail and getSystemProperty
        // returns null on an I/O error.
        decode = systemProperty;
        return decode;
    }

    // Reads a system property through a shell command; null on I/O failure
    public final String getSystemProperty(String name) {
        BufferedReader bufferedReader = null;
        String readLine;
        try {
            // The command is a decoded prefix joined with the property name; only the first line
            // of the process output is used.
            Process process = Runtime.getRuntime()
                    .exec(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), name));
            // 1024 is the reader's buffer size in chars.
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            readLine = bufferedReader.readLine();
            Preconditions.checkNotNullExpressionValue(readLine, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bufferedReader.close();
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException: the command, a hidden string, is empty here
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
        // The reader was already closed inside the try; closing a BufferedReader a second time has
        // no effect.
        try {
            bufferedReader.close();
        } catch (IOException closeError) {
            closeError.printStackTrace();
        }
        return readLine;
    }

    /**
     * Looks up the key in propertyMap before probing. Brand three and four keys therefore probe
     * their version properties, and ROM_TERTIARY_PROP probes BRAND_FOUR_VERSION. A null or empty
     * first line, including one from a failed read, counts as absent because TextUtils.isEmpty
     * treats null as empty.
     */
    public final boolean isPropertyPresent(String key) {
        if (propertyMap == null) {
            // Built on first use; the key fields must already be assigned, which holds because the
            // static block sets them all before calling detectRomName.
            propertyMap = CommonUtilsKt.hashMapOfPairs(new Pair[]{new Pair(BRAND_FIVE_KEY, BRAND_FIVE_KEY), new Pair(BRAND_TWO_KEY, BRAND_TWO_KEY), new Pair(BRAND_ONE_KEY, BRAND_ONE_KEY), new Pair(BRAND_THREE_KEY, BRAND_THREE_VERSION), new Pair(BRAND_FOUR_KEY, BRAND_FOUR_VERSION), new Pair(ROM_SECONDARY_PROP, ROM_SECONDARY_PROP), new Pair(ROM_PRIMARY_PROP, ROM_PRIMARY_PROP), new Pair(ROM_TERTIARY_PROP, BRAND_FOUR_VERSION)});
        }
        HashMap<String, String> hashMap = propertyMap;
        Preconditions.checkNotNull(hashMap);
        String propertyKey = hashMap.get(key);
        Preconditions.checkNotNull(propertyKey);
        Preconditions.checkNotNullExpressionValue(propertyKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String systemProperty = getSystemProperty(propertyKey);
        return !TextUtils.isEmpty(systemProperty);
    }

    /**
     * Each brand check runs a new shell command; only the key map is cached, not the results.
     */
    public final boolean isBrandFive() {
        return isPropertyPresent(BRAND_FIVE_KEY);
    }

    public final boolean isBrandFour() {
        return isPropertyPresent(BRAND_FOUR_KEY);
    }

    public final boolean isBrandOne() {
        return isPropertyPresent(BRAND_ONE_KEY);
    }

    public final boolean isBrandThree() {
        return isPropertyPresent(BRAND_THREE_KEY);
    }

    public final boolean isBrandTwo() {
        return isPropertyPresent(BRAND_TWO_KEY);
    }

    /**
     * Checks brands in a third order (five, two, three, one, four) and joins a decoded prefix with
     * whatever a brand-specific pattern finds in romName. A hit always yields at least the prefix,
     * because matchVersion returns "" when nothing matches.
     */
    public final String getRomFlavor() {
        String concat;
        if (isBrandFive()) {
            concat = Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), matchVersion(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (isBrandTwo()) {
            concat = Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), matchVersion(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (isBrandThree()) {
            concat = Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), matchVersion(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (isBrandOne()) {
            concat = Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), matchVersion(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (isBrandFour()) {
            concat = Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), matchVersion(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else {
            // No brand matched; the ROM properties are not consulted here.
            concat = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return concat;
    }

    // First match of the given pattern in romName, or "" if none
    public final String matchVersion(String regex) {
        // A null or empty romName returns "" before any pattern is compiled.
        if (TextUtils.isEmpty(romName)) {
            return "";
        }
        String current = romName;
        // find looks for the first match anywhere in the string, not a full match; e.g. a
        // digits-and-dots pattern on "V12.5.1" yields "12.5.1".
        Matcher matcher = Pattern.compile(regex).matcher(current == null ? "" : current);
        if (!matcher.find()) {
            return "";
        }
        // Group 0 is the whole matched text.
        String group = matcher.group(0);
        return group != null ? group : "";
    }

    /**
     * Returns the version string computed at class load; it does not probe again.
     */
    public final String getRomName() {
        return romName;
    }
}
