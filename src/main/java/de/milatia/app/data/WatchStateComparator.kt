/*
 * Order of saved watch states for trimming (StoreLambda3): the most recently updated first, so
 * the newest entries are the ones kept.
 */
package de.milatia.app.data

class WatchStateComparator(val classId: Byte) : Comparator<Map.Entry<String, WatchState>> {
    override fun compare(a: Map.Entry<String, WatchState>, b: Map.Entry<String, WatchState>): Int =
        b.value.updatedAt.compareTo(a.value.updatedAt)
}
