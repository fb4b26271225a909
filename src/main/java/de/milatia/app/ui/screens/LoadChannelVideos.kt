package de.milatia.app.ui.screens

import de.milatia.app.account.AccountRepo
import de.milatia.app.data.ChannelRef

/**
 * Lädt die aktuellen Videos des gewählten Kanals.
 */
internal suspend fun loadChannelVideos(selected: ChannelRef) =
    AccountRepo.channelVideos(selected.url)
