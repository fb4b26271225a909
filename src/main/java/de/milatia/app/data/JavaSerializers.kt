/*
 * The Java value classes DataStats, WatchState and Votes bring their own generated serializers
 * ($serializer); these objects hand them to the Kotlin serialization plugin (AppData uses them).
 */
@file:Suppress("UNCHECKED_CAST")

package de.milatia.app.data

import de.milatia.app.account.Votes
import kotlinx.serialization.KSerializer

object DataStatsSerializer : KSerializer<DataStats> by (DataStats.`$serializer`.INSTANCE as KSerializer<DataStats>)

object WatchStateSerializer : KSerializer<WatchState> by (WatchState.`$serializer`.INSTANCE as KSerializer<WatchState>)

object VotesSerializer : KSerializer<Votes> by (Votes.`$serializer`.INSTANCE as KSerializer<Votes>)
