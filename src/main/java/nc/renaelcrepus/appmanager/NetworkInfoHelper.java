/*
 * Gathers Wi-Fi and network details from platform services: connection state, signal level, SSID,
 * security type, link speed, local IPv4 and MAC addresses, and MAC-prefix manufacturer names. A
 * static initializer fetches the WifiManager once and loads the manufacturer table from a raw
 * resource, and the instance methods read both. Static lists and fields hold LAN devices and
 * download speed samples as shared mutable state. Two helpers run an OkHttp call to completion,
 * draining and closing its response. Several lookups catch failures and return an empty or
 * fallback value instead of throwing.
 */
package nc.renaelcrepus.appmanager;

import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.oh.app.R;

import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NetworkInfoHelper {

    public static final String unknownText = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * Single shared instance; getMacManufacturer locks on it, so manufacturer lookups made through
     * INSTANCE run one at a time.
     */
    public static final NetworkInfoHelper INSTANCE = new NetworkInfoHelper();

    /**
     * Copy-on-write list, so readers can iterate while another thread adds devices; each write
     * copies the whole backing array.
     */
    public static final CopyOnWriteArrayList<StringQuad> lanDevices = new CopyOnWriteArrayList<>();

    public static String downloadSpeedText = "";
    public static long downloadSpeed;

    /**
     * Copy-on-write like lanDevices, so iterating over the samples never sees a list changing
     * underneath it.
     */
    public static CopyOnWriteArrayList<Long> speedSamples = new CopyOnWriteArrayList<>();



    /**
     * Assigned once in the static block; if the service lookup returns null, class initialization
     * fails and later uses of the class throw.
     */
    public static final WifiManager wifiManager;

    /**
     * getPriority ranks an SSID found here as 1.
     */
    public static final Set<String> highPrioritySsids = CommonUtilsKt.setOfVarargs(new String[]{

    });

    /**
     * getPriority ranks an SSID found here as 0, but only when none of the priority-1 checks
     * matched.
     */
    public static final Set<String> lowPrioritySsids = CommonUtilsKt.setOfVarargs(new String[]{

    });

    // Download test addresses; not final so that a setting (or a test) can point the speed tests elsewhere.
    public static Set<String> speedTestUrls = CommonUtilsKt.setOfVarargs(new String[]{

    });


    // When set, the stability test pings this host instead of its built-in one.
    public static String pingTarget;

    /**
     * Keyed by the uppercased six-character prefix built in getMacManufacturer; if loading fails
     * it stays empty and lookups return an empty string.
     */
    public static Properties manufacturers = new Properties();


    static {
        Object systemService = BaseApplication.getInstance().getApplicationContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        wifiManager = (WifiManager) systemService;

        // MAC prefix to manufacturer table
        try {
            InputStream tis = BaseApplication.getAppContext().getResources().openRawResource(R.raw.manufacture);

            Preconditions.checkNotNull(tis, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Any failure while opening or loading is swallowed, leaving manufacturers empty
            // rather than breaking class initialization.
            manufacturers.load(tis);
        } catch (Throwable e) {

        }
    }


    /**
     * Executes the call synchronously on the calling thread, reads a successful body, then closes
     * the response; errors never propagate to the caller.
     */
    public static final void executeAndClose(Call call) {
        Preconditions.checkNotNull(call, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Response response = call.execute();
            try {
                int code = response.code();
                // Only 2xx responses have their body read to the end; body.string() loads the
                // whole body into memory and the result is dropped.
                if (code >= 200 && code <= 299) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        body.string();
                    }
                }
            } catch (Throwable t) {
                // Closes the response while keeping t as the primary error, then rethrows it to
                // the outer catch.
                CommonUtilsKt.closeFinally(response, t);
                throw t;
            }
            CommonUtilsKt.closeFinally(response, null);
        } catch (Throwable e) {
            // The exception is not rethrown; only a message string is built from it and discarded.
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
        }
    }


    /**
     * Runs the same steps as executeAndClose: synchronous execute, drain a 2xx body, close the
     * response, swallow any failure.
     */
    public static final void executeCall(Call call) {
        Preconditions.checkNotNull(call, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Response response = call.execute();
            try {
                int code = response.code();
                if (code >= 200 && code <= 299) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        body.string();
                    }
                }
            } catch (Throwable t) {
                CommonUtilsKt.closeFinally(response, t);
                throw t;
            }
            CommonUtilsKt.closeFinally(response, null);
        } catch (Throwable e) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
        }
    }


    /**
     * Returns 1 if fourthValue contains either decoded marker (case-insensitive) or thirdValue is
     * in highPrioritySsids; otherwise 0 if thirdValue is in lowPrioritySsids, else 2. For example,
     * an SSID in both sets still gets 1 because the high checks run first.
     */
    public final int getPriority(StringQuad quad) {
        int priority = 2;
        Preconditions.checkNotNull(quad, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (!StringUtils.contains(quad.fourthValue, StringDecoder.decode(new byte[]{}, new byte[]{}), true) &&
                !StringUtils.contains(quad.fourthValue, StringDecoder.decode(new byte[]{}, new byte[]{}), true) &&
                !highPrioritySsids.contains(quad.thirdValue)) {
            priority = lowPrioritySsids.contains(quad.thirdValue) ? 0 : 2;
        } else {
            priority = 1;
        }
        return priority;
    }


    /**
     * Returns false when the connectivity service is missing or there is no active network.
     */
    public final boolean isWifiConnected() {


        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean hasWifi = false;
        if (connectivityManager == null) {
            return false;
        }


        int version = Build.VERSION.SDK_INT;
        // API 23 added getActiveNetwork; transport 1 is NetworkCapabilities.TRANSPORT_WIFI.
        if (version >= 23) {

            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities netCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (netCapabilities != null && netCapabilities.hasTransport(1)) {
                    hasWifi = true;
                }
            }

            return hasWifi;

        }
        // Pre-23 path; type 1 is ConnectivityManager.TYPE_WIFI, and the network must also report
        // itself connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == 1;


    }


    /**
     * Prefers a non-empty fourthValue, then a non-empty thirdValue, then a decoded fallback
     * string.
     */
    public final String getDisplayName(StringQuad quad) {
        Preconditions.checkNotNull(quad, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (quad.fourthValue.length() > 0) {
            return quad.fourthValue;
        }
        if (quad.thirdValue.length() > 0) {
            return quad.thirdValue;
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }


    /**
     * True when at least one location provider is enabled; any exception, including a missing
     * service, yields false.
     */
    public final boolean isLocationEnabled() {

        try {

            Object systemService = BaseApplication.instance.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            List<String> providers = ((LocationManager) systemService).getProviders(true);
            return !providers.isEmpty();

        } catch (Throwable e) {
        }
        return false;
    }


    /**
     * calculateSignalLevel with 101 levels maps the current RSSI onto a level from 0 to 100.
     */
    public final int getSignalLevel() {


        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int rssi = wifiInfo.getRssi();
        return WifiManager.calculateSignalLevel(rssi, 101);

    }

    /**
     * Finds the saved configuration whose SSID equals the current connection's SSID and maps its
     * key management to one of four decoded labels.
     */
    public final String getSecurityType() {

        wifiManager.getConnectionInfo();
        String securityType = "";
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();


        for (WifiConfiguration config : configuredNetworks) {
            // Both SSIDs are compared exactly as returned, with no trimming or quote removal.
            if (Preconditions.areEqual(wifiManager.getConnectionInfo().getSSID(), config.SSID)) {

                // Bit 1 is KeyMgmt.WPA_PSK, and bits 2 and 3 are WPA_EAP and IEEE8021X; otherwise
                // a non-null first WEP key picks the third label, and anything else the fourth.
                if (config.allowedKeyManagement.get(1)) {
                    securityType = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (config.allowedKeyManagement.get(2) || config.allowedKeyManagement.get(3)) {
                    securityType = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (config.wepKeys[0] != null) {
                    securityType = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    securityType = StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                // Stops at the first matching configuration; when nothing matches, the result
                // stays empty.
                break;
            }
        }


        return securityType;
    }

    /**
     * Link speed as reported by WifiInfo, which is in Mbps, followed by a decoded suffix.
     */
    public final String getLinkSpeed2() {
        int linkSpeed = wifiManager.getConnectionInfo().getLinkSpeed();
        StringBuilder builder = new StringBuilder().append(linkSpeed);

        return HashUtil.appendDecoded(new byte[]{}, new byte[]{}, builder);
    }

    public final String getSsid() {

        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        String ssid = connectionInfo.getSSID();
        Preconditions.checkNotNull(ssid, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String quote = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Removes every occurrence of quote anywhere in the SSID, not only at its ends.
        String ssidNow_ = StringUtils.replace(ssid, quote, "", false, 4);

        return ssidNow_;
    }


    // Looks up the manufacturer by the first three octets of the MAC address
    public final String getMacManufacturer(String mac) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), mac);

        // Requires at least 8 characters so that the two-character slices at 0, 3 and 6 fit; the
        // characters at positions 2 and 5 are skipped whatever they are. For example,
        // "a4:5e:60:12:34:56" gives "a45e60", which is looked up as "A45E60".
        if (TextUtils.isEmpty(mac) || mac.length() < 8) {
            return "";
        }

        String in = "";

        // Holds the instance lock for both the table lookup and the re-encoding.
        synchronized (this) {

            String first = mac.substring(0, 2);
            Preconditions.checkNotNull(first, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String second = mac.substring(3, 5);
            Preconditions.checkNotNull(second, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String third = mac.substring(6, 8);
            Preconditions.checkNotNull(third, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String in1Name = (first + second + third);
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), in1Name);
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), manufacturers);
            Properties properties = manufacturers;
            Locale locale = Locale.ROOT;
            Preconditions.checkNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Locale.ROOT keeps the key independent of the device locale, so hex letters uppercase
            // the same everywhere.
            String upperCase = in1Name.toUpperCase(locale);
            Preconditions.checkNotNull(upperCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String result = properties.getProperty(upperCase);
            in = result != null ? result : "";
            try {

                // Encodes the name with one charset and decodes it with another; on failure the
                // plain looked-up name is returned.
                Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(charset, StringDecoder.decode(new byte[]{}, new byte[]{}));
                byte[] bytes = in.getBytes(charset);
                Preconditions.checkNotNull(bytes, StringDecoder.decode(new byte[]{}, new byte[]{}));
                byte[] stringBufferBytes = bytes;
                Charset charset2 = Charset.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(charset2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                in = new String(stringBufferBytes, charset2);

            } catch (Throwable e) {
                e.printStackTrace();

            }
        }

        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), in);

        return in;
    }

    /**
     * Walks every network interface and address and returns an IPv4 address that is not loopback.
     */
    public final String getIpAddress() {
        String ipAddress = null;

        try {


            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

            while (en.hasMoreElements()) {
                NetworkInterface wif = en.nextElement();


                Enumeration<InetAddress> ent = wif.getInetAddresses();

                while (ent.hasMoreElements()) {
                    InetAddress ia = ent.nextElement();
                    if (!ia.isLoopbackAddress() && (ia instanceof Inet4Address)) {
                        // Overwrites on each match, so the last qualifying IPv4 address in
                        // enumeration order wins.
                        ipAddress = ia.getHostAddress();
                    }
                }
            }
        } catch (Throwable ex) {

        }

        // Falls back to a decoded string when no address is found or the enumeration throws.
        return ipAddress == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : ipAddress;
    }

    /**
     * Returns the MAC address reported by the current Wi-Fi connection info.
     */
    public final String getMacAddress() {

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Preconditions.checkNotNull(wifiInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        WifiInfo info = wifiInfo;
        String macAddress = info.getMacAddress();
        Preconditions.checkNotNull(macAddress, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return macAddress;

    }


}
