package de.milatia.app.account

/** A page of feed items + continuation token. */
data class FeedPage(val items: ArrayList<Any>, val continuation: String?)
