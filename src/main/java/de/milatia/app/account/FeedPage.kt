package de.milatia.app.account

/** A page of feed items + continuation token. */
data class FeedPage(val items: List<FeedVideo>, val continuation: String?)
