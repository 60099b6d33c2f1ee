/*
 * Receives the results of forcing a cellular route: an available network together with its URL and
 * callback, an error, or a lost network.
 */
package cn.jiguang.verifysdk.net;

import android.net.ConnectivityManager;
import android.net.Network;

public interface NetworkCallbackListener {

    void onNetworkAvailable(Network network, String url, ConnectivityManager.NetworkCallback callback);

    void onNetworkError(int errorCode, String msg, ConnectivityManager.NetworkCallback callback);

    void onNetworkLost(Network network);
}
