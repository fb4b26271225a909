/*
 * Keeps Net's flows in step with system network events. Availability and loss re-read the active
 * network through Net.refresh, and capability changes write the flows from the capabilities passed
 * in. Availability also runs every function in Net.listeners.
 */
package de.milatia.app.net;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mirrors network changes into the flows of {@link Net} and notifies its listeners
 * when a network becomes available.
 */
public class NetCallback extends ConnectivityManager.NetworkCallback {
    private final ConnectivityManager cm;

    public NetCallback(final ConnectivityManager cm) {
        this.cm = cm;
    }

    @Override
    public void onAvailable(@NonNull final Network network) {
        Net.refresh(cm);

        final ArrayList<Function0<Unit>> copy;
        // The list is copied under its own lock, so listeners can be added or removed while the
        // copy runs without a ConcurrentModificationException.
        synchronized (Net.listeners) { copy = new ArrayList<>(Net.listeners); }
        for (final Function0<Unit> fn : copy) {
            // A listener that throws is swallowed, so the remaining listeners still run.
            try { fn.invoke(); } catch (final Throwable ignored) { }
        }
    }

    @Override
    public void onCapabilitiesChanged(@NonNull final Network network,
        @NonNull final NetworkCapabilities capabilities) {
        // These are the capabilities of the network in the event, which may not be the active
        // network that refresh reads.
        Net._online.setValue(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
        Net._metered.setValue(!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED));
    }

    @Override
    public void onLost(@NonNull final Network network) {
        Net.refresh(cm);
    }
}
