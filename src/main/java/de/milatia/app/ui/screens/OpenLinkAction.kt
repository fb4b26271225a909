/*
 * Opens one of two fixed web pages with a system ACTION_VIEW intent, choosing the page by kind.
 */
package de.milatia.app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Öffnet einen Link im Browser; Fehler beim Starten werden ignoriert. */
class OpenLinkAction(private val context: Context, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        // runCatching swallows any exception from startActivity, such as no app handling the link.
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse(when (kind.toInt()) { 0 -> "https://returnyoutubedislike.com"
                    else -> "https://project-site.example/" }))
                .apply { if (kind.toInt() != 0) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }
}
