package de.milatia.app.fetch

import kotlinx.serialization.Serializable

/** Persisted cache metadata (json sidecar of the part file). */
@Serializable
data class FetchMeta(
    val total: Long = -1,
    // The fetched byte ranges.
    val ranges: List<List<Long>> = emptyList(),
    val lastAccess: Long = System.currentTimeMillis()
)
