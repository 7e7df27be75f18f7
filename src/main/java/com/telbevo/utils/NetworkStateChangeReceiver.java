package com.telbevo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Turns the system's connectivity broadcast into the app's local "NetworkAvailable" broadcast,
 * which BaseActivity listens to, with the state in the "isNetworkAvailable" extra.
 */
public class NetworkStateChangeReceiver extends BroadcastReceiver {

    public static final String NETWORK_AVAILABLE_ACTION = "yourapp.packagename.NetworkAvailable";
    public static final String IS_NETWORK_AVAILABLE = "isNetworkAvailable";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent networkStateIntent = new Intent(NETWORK_AVAILABLE_ACTION);
        networkStateIntent.putExtra(IS_NETWORK_AVAILABLE, NetworkUtils.isNetworkConnected(context));
        LocalBroadcastManager.getInstance(context).sendBroadcast(networkStateIntent);
    }
}
