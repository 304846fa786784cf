/*
 * Builds an application-wide configuration map once, in the constructor of a lazily created
 * singleton. A bundled asset, decrypted with CONFIG_KEY_B and parsed as JSON, forms the base map;
 * the constructor then tries a cache file in a private app directory whose name is derived with
 * the current version name, decrypted with CONFIG_KEY_C and unzipped. A non-empty cache is laid
 * over the base; otherwise a second asset, named by a nested string value inside the base, is read
 * the same way as the cache and laid over it instead. Failures in any read are caught and leave
 * the affected layer out, and all of this I/O runs on the thread that first calls getInstance().
 */
package nc.renaelcrepus.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.oh.app.OptApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigLoader {
    public final String assetName;
    public Map<String, Object> config;
    public final String cachePath;
    /**
     * volatile so that the double-checked locking in getInstance() never hands out a reference to
     * a half-built loader.
     */
    public static volatile ConfigLoader instance;
    public static final String CONFIG_KEY_A = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_B = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_C = StringDecoder.decode(new byte[]{}, new byte[]{});


    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public ConfigLoader(String assetName) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        this.assetName = assetName;

        Context context = BaseApplication.appContext;
        // getDir creates the directory if it is missing and keeps it private to the app.
        File configDir = context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);

        StringBuilder versionNameBuilder = new StringBuilder();

        versionNameBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Initialised before reading currentVersionName so the version name is set when it is
        // appended to the builder used to name the cache file.
        AppLaunchTracker.ensureInitialized();
        versionNameBuilder.append(AppLaunchTracker.currentVersionName);

        StringBuilder decodeBuilder = versionNameBuilder;

        byte[] nextSuffix = new byte[] {};
        byte[] decodeKey = new byte[] {};

        // The builder carrying the version name goes to HashUtil.appendDecoded, whose result
        // becomes the cache file name inside configDir.
        String decodePrefix = HashUtil.appendDecoded(nextSuffix, decodeKey , decodeBuilder);

        this.cachePath = new File(configDir, decodePrefix).getPath();

        byte[] base64Prefix = new byte[] {};
        byte[] base64Suffix = new byte[] {};

        StringDecoder.decode(base64Prefix, base64Suffix);
        System.currentTimeMillis();

        Map<String, Object> mergedConfig;

        try {
            byte[] secPrefix = new byte[]{};
            byte[] secSuffix = new byte[]{};
            StringDecoder.decode(secPrefix, secSuffix);

            InputStream assetStream = BaseApplication.appContext.getResources().getAssets().open(assetName);

            // Unlike the cache and fallback files, the base asset is only decrypted, not unzipped,
            // and it uses CONFIG_KEY_B instead of CONFIG_KEY_C.
            InputStream decryptedAssetStream = CipherUtils.decryptStream(CONFIG_KEY_B, assetStream);

            mergedConfig = JsonParser.INSTANCE.parseStream(decryptedAssetStream);

        } catch (Throwable ex) {
            // Any failure, including a missing asset, yields an empty LinkedHashMap, so the putAll
            // calls below still work and insertion order is kept.
            mergedConfig = new LinkedHashMap<>();
            String tagThird = StringDecoder.decode(new byte[]{}, new byte[]{}) + ex;
        }

        byte[] thirdPrefix = new byte[] {};
        byte[] thirdSuffix = new byte[] {};
        StringDecoder.decode(thirdPrefix, thirdSuffix);

        // A non-empty cached config takes precedence over the bundled fallback
        Map<String, Object> cachedConfig = null;
        try {
            File cacheFile = new File(cachePath);
            // With no cache file, cachedConfig stays null and the fallback asset path is taken.
            if (cacheFile.exists()) {
                InputStream cachedData = CipherUtils.decryptStream(CONFIG_KEY_C, new FileInputStream(cacheFile));
                InputStream jsonContent = CommonUtilsKt.unzipFirstEntry(cachedData);
                cachedConfig = JsonParser.INSTANCE.parseStream(jsonContent);

                // An empty parsed map counts as no cache, so it cannot block the fallback.
                if (cachedConfig == null || cachedConfig.isEmpty()) {
                    cachedConfig = null;
                }
            }
        } catch (Throwable ex) {
            String tagFourth = StringDecoder.decode(new byte[]{}, new byte[]{}) + ex;
        }

        byte[] fifthPrefix = new byte[] {};
        byte[] fifthSuffix = new byte[] {};
        StringDecoder.decode(fifthPrefix, fifthSuffix);

        // putAll overlays only top-level keys, so nested maps are replaced whole: base {a:1,
        // b:{x:1}} with cache {b:{y:2}} gives {a:1, b:{y:2}}.
        if (cachedConfig != null) {
            mergedConfig.putAll(cachedConfig);
        } else {
            StringDecoder.decode(new byte[] {}, new byte[] {});

            byte[] typePrefix = new byte[] {};
            byte[] typeSuffix = new byte[] {};
            String typeKey = StringDecoder.decode(typePrefix, typeSuffix);

            byte[] fpathPrefix = new byte[] {};
            byte[] fpathSuffix = new byte[] {};
            String fpathKey = StringDecoder.decode(fpathPrefix, fpathSuffix);

            byte[] fnamePrefix = new byte[] {};
            byte[] fnameSuffix = new byte[] {};
            String fnameKey = StringDecoder.decode(fnamePrefix, fnameSuffix);

            // Walks three nested keys into the base map; a missing, non-string or empty result
            // skips the fallback entirely.
            Object assetFileName = CommonUtilsKt.getNestedValue(mergedConfig, typeKey, fpathKey, fnameKey);

            Map<String, Object> defaultConfigFromFallback = null;

            if (assetFileName instanceof String) {
                String fallbackAsset = (String) assetFileName;
                if (!TextUtils.isEmpty(fallbackAsset)) {
                    try {
                        InputStream fallbackRaw = BaseApplication.appContext.getResources().getAssets().open(fallbackAsset);
                        // The fallback asset is in the same format as the cache file: decrypted
                        // with CONFIG_KEY_C, then the first zip entry is parsed.
                        InputStream fallbackDecrypted = CipherUtils.decryptStream(CONFIG_KEY_C, fallbackRaw);
                        InputStream fallbackUnzipped = CommonUtilsKt.unzipFirstEntry(fallbackDecrypted);
                        defaultConfigFromFallback = JsonParser.INSTANCE.parseStream(fallbackUnzipped);

                    } catch (Throwable ex) {
                        String tagFall = StringDecoder.decode(new byte[]{}, new byte[]{}) + ex;
                    }
                }
            }

            if (defaultConfigFromFallback != null) {
                mergedConfig.putAll(defaultConfigFromFallback);
            }
        }

        // config is assigned once here; nothing else in this class reassigns it.
        this.config = mergedConfig;

        byte[] endPrefix = new byte[] {};
        byte[] endSuffix = new byte[] {};
        StringDecoder.decode(endPrefix, endSuffix);
        System.currentTimeMillis();

        byte[] refreshPrefix = new byte[] {};
        byte[] refreshSuffix = new byte[] {};
        StringDecoder.decode(refreshPrefix, refreshSuffix);

        String action = StringDecoder.decode(new byte[] {}, new byte[] {});
        // Registered on the application context, so the receiver lives as long as the process;
        // each constructed loader registers one more receiver.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                byte[] receivePrefix = new byte[] {};
                byte[] receiveSuffix = new byte[] {};
                StringDecoder.decode(receivePrefix, receiveSuffix);

                byte[] logPrefix = new byte[] {};
                byte[] logSuffix = new byte[] {};
                StringDecoder.decode(logPrefix, logSuffix);
            }
        }, new IntentFilter(action));
    }

    /**
     * Lazily creates the single loader under a class lock, checking instance again inside the lock
     * so that two racing callers build only one.
     */
    public static ConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    // Throws before the constructor runs, which reads BaseApplication.appContext.
                    if ((OptApplication) BaseApplication.instance == null) {
                        throw new NullPointerException();
                    }
                    instance = new ConfigLoader(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        return instance;
    }
}
