/*
 * Shape of the saved account file, with defaults for every field.
 */
package de.milatia.app.account

import kotlinx.serialization.Serializable

@Serializable
data class AccountFile(
    val cookies: Map<String, String> = emptyMap(),
    val info: AccountInfo? = null,
    val visitorData: String = "",
)
