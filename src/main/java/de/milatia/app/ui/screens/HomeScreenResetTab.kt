/*
 * Sets the shared tab index to zero, selecting the first tab.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableIntState

/** Springt auf den ersten Tab zurück. */
suspend fun resetTab(tab: MutableIntState) {
    tab.intValue = 0
}
