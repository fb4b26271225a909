/*
 * Keeps one shared HTTP client and two state flows that say whether the active network has
 * internet and whether it is metered. refresh asks a ConnectivityManager for the active network's
 * capabilities and writes both flows. NetCallback calls refresh and also writes the flows itself,
 * so all writes go through _online and _metered while readers use the read-only online and metered
 * views.
 */
package de.milatia.app.net;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import okhttp3.OkHttpClient;

/**
 * Process‑wide HTTP client and network awareness. The online / metered flows
 * follow the capabilities of the active network.
 */
public abstract class Net {
    public static final OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(25, TimeUnit.SECONDS)
        .build();

    /**
     * Starts as true, so readers treat the device as online until the first refresh or callback
     * reports otherwise.
     */
    public static final MutableStateFlow<Boolean> _online = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    public static final StateFlow<Boolean> online = _online;

    public static final MutableStateFlow<Boolean> _metered = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final StateFlow<Boolean> metered = _metered;

    // Invoked whenever a network becomes available.
    public static final ArrayList<Function0<Unit>> listeners = new ArrayList<>();

    public static void refresh(final ConnectivityManager cm) {
        final Network a = cm.getActiveNetwork();
        final NetworkCapabilities c = (
            a != null ? cm.getNetworkCapabilities(a) : null
        );
        // With no active network or no capabilities, both flows become false, which reads as
        // offline and not metered.
        _online.setValue(c != null && c.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
        _metered.setValue(c != null && !c.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED));
    }
}
