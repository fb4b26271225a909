/*
 * Profile details of the signed-in account, each defaulting to empty.
 */
package de.milatia.app.account

import kotlinx.serialization.Serializable

@Serializable
data class AccountInfo(
    val name: String = "",
    val handle: String = "",
    val avatar: String = "",
    val email: String = "",
)
