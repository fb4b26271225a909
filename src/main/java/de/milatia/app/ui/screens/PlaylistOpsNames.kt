/*
 * The coroutine body of PlaylistOps.deleteYt, as the compiled callbacks of ui/components launch it:
 * (id, context, name, onDone), the order deleteYt takes them in.
 */
package de.milatia.app.ui.screens

import android.content.Context
import kotlinx.coroutines.CoroutineScope

fun deleteYtJob(id: String, context: Context, name: String, onDone: () -> Any?): suspend CoroutineScope.() -> Unit =
    { PlaylistOps.deleteYt(id, context, name) { onDone() } }
