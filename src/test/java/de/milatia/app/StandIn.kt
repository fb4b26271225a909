package de.milatia.app

import de.milatia.app.net.Net
import de.milatia.standin.StandInServer

/** Starts the stand-in server (stubs/server) on loopback once per test class loader and points the app at it. */
object StandIn {
    val server: StandInServer by lazy {
        StandInServer.start(0).also { System.setProperty(Net.STAND_IN, "http://127.0.0.1:${it.port()}") }
    }

    fun start(): StandInServer = server
}
