/*
 * Id 0 runs one of two stored actions, picked by flag. Any other id removes a saved-state provider
 * key when flag is true and does nothing otherwise.
 */
package de.milatia.app.ui.player

/* Library classes of the else branch (internal/package-private):
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.internal.SavedStateRegistryImpl
import okio.Path
import org.jsoup.parser.TokenData
*/

class EitherAction(val classId: Byte, val first: Any?, val second: Any?, val flag: Boolean) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                val whenTrue = first as () -> Unit
                val whenFalse = second as () -> Unit
                if (flag) {
                    whenTrue.invoke()
                } else {
                    whenFalse.invoke()
                }
            }
            else -> {
                /* Library code (SavedStateRegistry key removal) on internal members; no project caller selects it.
                val holder = first as TokenData
                val key = second as String
                if (flag) {
                    // The key is removed from the registry's provider map only while the
                    // registry's lock is held.
                    val registry = holder.value as SavedStateRegistryImpl
                    synchronized(registry.lock as Path.Companion) {
                        (registry.keyToProviders as LinkedHashMap<String, SavedStateRegistry.SavedStateProvider>).remove(key)
                    }
                }
                */
            }
        }
    }
}
