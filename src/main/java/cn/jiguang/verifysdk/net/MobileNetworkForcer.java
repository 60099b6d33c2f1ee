/*
 * Tries to route traffic over the cellular network and reports the outcome through a
 * NetworkCallbackListener. forceMobileNetwork chooses the path by API level. From Lollipop on, it
 * asks ConnectivityManager for a cellular network with internet capability and also watches for
 * such a network being lost. Below Lollipop, it enables the mobile high-priority feature through
 * reflection. The static callbacks carry state from one call to the next, so each new
 * Lollipop-path call drops the previous pair before it registers its own.
 */
package cn.jiguang.verifysdk.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

public class MobileNetworkForcer {
    // The callbacks of the last call, unregistered when the next call registers its own.
    private static ConnectivityManager.NetworkCallback requestCallback;
    private static ConnectivityManager.NetworkCallback lostCallback;

    /**
     * Legacy path. If the high-priority mobile connection is already up, it reports success at
     * once. Otherwise it calls startUsingNetworkFeature and maps the result to a listener call.
     * Success is always reported with a null Network and a null callback.
     */
    private static void forceMobileLegacy(final Context context, final String url, final NetworkCallbackListener listener) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            Logger.debug("FroceMobileUtils", "ConnectivityManager is null, cannot try to force a mobile connection");
            if (null != listener) {
                listener.onNetworkError(-1, "ConnectivityManager is null", null);
            }
            return;
        }
        NetworkInfo hipri = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
        // A missing info object is treated as UNKNOWN, so the comparison below never runs on null.
        NetworkInfo.State state = null == hipri ? NetworkInfo.State.UNKNOWN : hipri.getState();
        Logger.debug("FroceMobileUtils", " network state: " + state);

        if (0 == state.compareTo(NetworkInfo.State.CONNECTED)) {
            if (null != listener) {
                listener.onNetworkAvailable(null, url, null);
            }
            return;
        }
        int result = -1;
        try {
            // Called reflectively with network type 0 and the feature string. Any exception leaves
            // result at -1, which the next check reports as an error.
            result = (Integer) connectivityManager.getClass().getMethod("startUsingNetworkFeature", int.class, String.class).invoke(connectivityManager, 0, "enableHIPRI");
        } catch (Exception e) {
        }

        Logger.debug("FroceMobileUtils", "startUsingNetworkFeature for enableHIPRI result: " + result);

        if (-1 == result) {
            Logger.warn("FroceMobileUtils", "Wrong result of startUsingNetworkFeature, maybe problems");
            if (null != listener) {
                listener.onNetworkError(-1, "Wrong result of startUsingNetworkFeature", null);
            }
            return;
        }

        // Only 0 counts as success. Any value other than -1 or 0 is reported as "Not a mobile
        // network".
        if (0 == result) {
            Logger.debug("FroceMobileUtils", "No need to perform additional network settings");
            if (null != listener) listener.onNetworkAvailable(null, url, null);
            return;
        }
        if (null != listener) {
            Logger.debug("FroceMobileUtils", "Not a mobile network");
            listener.onNetworkError(-1, "Not a mobile network", null);
        }

    }

    /**
     * Lollipop path. requestNetwork asks the system to bring up a cellular network with internet.
     * The separate registerNetworkCallback below only observes such networks and reports when one
     * is lost.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void forceMobileLollipop(final Context context, final String url, final NetworkCallbackListener listener) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        NetworkRequest request = builder.build();
        if (connectivityManager != null) {
            // lostCallback is assigned right after requestCallback. Unregistering both first keeps
            // only one request and one observer active at a time.
            if (null != requestCallback) {
                connectivityManager.unregisterNetworkCallback(requestCallback);
                connectivityManager.unregisterNetworkCallback(lostCallback);
            }
            connectivityManager.requestNetwork(request, requestCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    Logger.debug("FroceMobileUtils", "onAvailable");
                    // The callback itself is passed so the listener can bind to it or unregister
                    // it. If the listener throws, the error becomes onNetworkError with the same
                    // callback.
                    try {
                        if (null != listener) {
                            listener.onNetworkAvailable(network, url, this);
                        }
                    } catch (Throwable e) {
                        if (null != listener) {
                            listener.onNetworkError(-1, "unknown error:" + e.getMessage(), this);
                        }
                    }
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    Logger.debug("FroceMobileUtils", "onLost");
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                connectivityManager.registerNetworkCallback(request, lostCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        listener.onNetworkLost(network);
                    }
                });
            }
        }
    }

    public static void forceMobileNetwork(final Context context, final String url, final NetworkCallbackListener listener) {
        Logger.debug("FroceMobileUtils", "forceAndWaiteMoblie");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger.debug("FroceMobileUtils", "forceAndWaiteMoblie>=21");
            forceMobileLollipop(context, url, listener);
        } else {
            Logger.debug("FroceMobileUtils", "forceAndWaiteMoblie<21");
            forceMobileLegacy(context, url, listener);
        }
    }
}
