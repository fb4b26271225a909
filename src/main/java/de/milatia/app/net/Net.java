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

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Process‑wide HTTP client and network awareness. The online / metered flows
 * follow the capabilities of the active network.
 */
public abstract class Net {
    public static final OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(25, TimeUnit.SECONDS)
        .addInterceptor(Net::toStandIn)
        .build();

    /**
     * The one setting that points the app at the stand-in server (README): the system property
     * milatia.standin, e.g. http://127.0.0.1:8080. Set, every request keeps its path and query and
     * goes to that address, the original host in the header X-Stand-In-Host; unset (the default),
     * the app talks to the real hosts.
     */
    public static final String STAND_IN = "milatia.standin";

    static Response toStandIn(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        final String standIn = System.getProperty(STAND_IN, "");
        if (standIn.isEmpty()) return chain.proceed(request);
        final HttpUrl base = HttpUrl.get(standIn);
        final HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(url).header("X-Stand-In-Host", request.url().host()).build());
    }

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
        final Network network = cm.getActiveNetwork();
        final NetworkCapabilities caps = (
            network != null ? cm.getNetworkCapabilities(network) : null
        );
        // With no active network or no capabilities, both flows become false, which reads as
        // offline and not metered.
        _online.setValue(caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
        _metered.setValue(caps != null && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED));
    }
}
