/*
 * Returns a new AppData with one WatchState written for key and stamped with the current time;
 * when reset is set, the stored position is 0.
 */
package de.milatia.app.data

/** Speichert den Wiedergabestand eines Videos und begrenzt die Anzahl der Einträge. */
class SaveWatchState(
    val position: Long,
    val duration: Long,
    val key: String,
    val reset: Boolean
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        val data = input as AppData
        val map = data.watch.toMutableMap()
        val positionMs = if (reset) 0L else position
        map[key] = WatchState(positionMs, duration, System.currentTimeMillis(), reset)

        // Trimming starts only above 3000 entries and then keeps the first 2500 in the
        // comparator's order. A map of 3001 entries shrinks to 2500, while one of exactly 3000 is
        // kept whole.
        val result = if (map.size > 3000) {
            map.entries
                .sortedWith(WatchStateComparator())
                .take(2500)
                .associate { it.key to it.value }
        } else {
            map
        }

        return data.copy(watch = result)
    }
}
