package de.milatia.app

import de.milatia.app.account.Account
import de.milatia.app.account.AccountRepo
import de.milatia.app.data.AppData
import de.milatia.app.data.Store
import de.milatia.app.net.Net
import de.milatia.standin.StandInServer
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request

/** Starts the stand-in server (stubs/server) on loopback once per test class loader and points the app at it. */
object StandIn {
    val server: StandInServer by lazy {
        StandInServer.start(0).also { System.setProperty(Net.STAND_IN, "http://127.0.0.1:${it.port()}") }
    }

    /** A fresh account from the stand-in's sign-in page: its Cookie line ("cookie") or cookies.txt ("cookiesTxt"). */
    fun issued(key: String = "cookie"): String =
        Net.client.newCall(Request.Builder().url("https://www.youtube.com/standin/signin").build()).execute().use {
            Json.parseToJsonElement(it.body.string()).jsonObject[key]!!.jsonPrimitive.content
        }

    /** Also the network state tests expect (online, not metered), whatever an earlier test class left in the shared sandbox. */
    fun start(): StandInServer = server.also {
        Net._online.value = true
        Net._metered.value = false
    }

    /** Fresh app data with the automatic update check off (else the app asks the stand-in for an update at start). */
    fun freshData() {
        Store._data.value = AppData().let { it.copy(settings = it.settings.copy(autoUpdateCheck = false)) }
    }

    /** Signed out, with a fresh account file and no cached account data (the account is process-wide across test classes). */
    fun signedOut() {
        Account.file = File.createTempFile("account", ".json").apply { deleteOnExit() }
        Account.signOut()
        AccountRepo.clear()
    }
}
