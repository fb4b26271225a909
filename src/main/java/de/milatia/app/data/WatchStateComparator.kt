/*
 * Order of saved watch states for trimming (SaveWatchState): the most recently updated first, so
 * the newest entries are the ones kept.
 */
package de.milatia.app.data

class WatchStateComparator : Comparator<Map.Entry<String, WatchState>> {
    override fun compare(a: Map.Entry<String, WatchState>, b: Map.Entry<String, WatchState>): Int =
        b.value.updatedAt.compareTo(a.value.updatedAt)
}
