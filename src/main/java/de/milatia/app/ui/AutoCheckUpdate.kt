/*
 * Runs the update module's automatic check from a suspending caller.
 */
package de.milatia.app.ui

import de.milatia.app.update.Updater

suspend fun autoCheckUpdate() {
    Updater.autoCheck()
}
