package de.milatia.app

import de.milatia.app.net.Net
import de.milatia.standin.StandInServer

/** Starts the stand-in server (stubs/server) on loopback once per test class loader and points the app at it. */
object StandIn {
    val server: StandInServer by lazy {
        StandInServer.start(0).also { System.setProperty(Net.STAND_IN, "http://127.0.0.1:${it.port()}") }
    }

    /** Also the network state tests expect (online, not metered), whatever an earlier test class left in the shared sandbox. */
    fun start(): StandInServer = server.also {
        Net._online.value = true
        Net._metered.value = false
    }
}
