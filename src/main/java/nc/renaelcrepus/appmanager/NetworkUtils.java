/*
 * Reports whether the device has a connected active network, and answers false instead of throwing
 * when the connectivity service cannot be obtained.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关的工具方法
 *
 */
public final class NetworkUtils {
    public static final boolean isNetworkConnected(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConnectivityManager connectivityManager;

        NetworkInfo networkInfo;
        try {
            String serviceName = StringDecoder.decode(new byte[]{}, new byte[]{});
            // getSystemService returns null for a service name it does not know. That null is
            // turned into an exception so that it is caught below together with a
            // SecurityException.
            Object service = context.getSystemService(serviceName);
            if (service == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            connectivityManager = (ConnectivityManager) service;
        } catch (SecurityException | NullPointerException e) {
            // NullPointerException: the service name, a hidden string, is empty here
            return false;
        }

        networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean connected;
        // getActiveNetworkInfo gives null when there is no default network, which counts as not
        // connected; so does a network that exists but is not yet connected.
        if (networkInfo != null && networkInfo.isConnected()) {
            connected = true;
        } else {
            connected = false;
        }

        return connected;
    }
}
