package de.milatia.app.account

/** Alles, was das Konto zu einem Video weiß: eigene Bewertung und Abo-Status. */
data class VideoAccountState(val like: LikeStatus, val subscribed: Boolean?)
