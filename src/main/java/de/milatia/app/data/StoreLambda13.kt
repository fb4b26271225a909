/*
 * Holds four callbacks selected by classId, all using the generation Int and the workSpecId
 * String. Branch 0 removes the item at index generation from the playlist whose id equals
 * workSpecId in an AppData snapshot. Branches 1 to 3 each run one prepared statement on the
 * SupportSQLiteConnection passed as input. They read a SystemIdInfo row, update
 * next_schedule_time_override, or set stop_reason. Each statement is closed in a finally block,
 * whether its step succeeds or throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.data

/* Library code's imports (branches 1-3 below):
import androidx.room.driver.SupportSQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import androidx.work.impl.model.SystemIdInfo
*/

/** Mehrere Lambdas in einer Klasse, ausgewählt über [classId]. */
class StoreLambda13(
    val classId: Byte,
    val generation: Int,
    val workSpecId: String
) : Function1<Any?, Any?> {

    /* WorkManager's own (library code, see branches 1-3 below):
    /**
     * The two-argument constructor always selects classId 3, which falls into the else branch that
     * writes stop_reason.
     */
    constructor(generation: Int, workSpecId: String) : this(3, generation, workSpecId)
    */

    override fun invoke(input: Any?): Any? {
        val unit = Unit
        when (classId) {
            0.toByte() -> {
                val i = generation
                val data = input as AppData
                return data.copy(
                    playlists = data.playlists.map { pl ->
                        if (pl.id != workSpecId || i < 0 || i >= pl.items.size) pl
                        else pl.copy(
                            items = java.util.ArrayList(pl.items).apply { removeAt(i) }
                        )
                    }
                )
            }
            /* WorkManager's own SQL (SystemIdInfo, workspec), merged here by the shrinker: no project caller
               selects these branches.
            1.toByte() -> {
                val connection = input as SupportSQLiteConnection
                val statement = connection.prepare("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?")
                try {
                    statement.bindText(1, workSpecId)
                    statement.bindLong(2, generation.toLong())
                    // Column indexes are looked up by name before stepping, and a missing column
                    // throws from getColumnIndexOrThrow.
                    val columnIndexBlocking = getColumnIndexOrThrow(statement, "work_spec_id")
                    val columnIndexBlocking2 = getColumnIndexOrThrow(statement, "generation")
                    val columnIndexBlocking3 = getColumnIndexOrThrow(statement, "system_id")
                    // Only the first matching row is read. When step returns false there is no
                    // match, and null is returned.
                    val next = when (statement.step()) {
                        true -> SystemIdInfo(
                            statement.getText(columnIndexBlocking),
                            statement.getLong(columnIndexBlocking2).toInt(),
                            statement.getLong(columnIndexBlocking3).toInt()
                        )
                        else -> null
                    }
                    return next
                } finally {
                    statement.close()
                }
            }
            2.toByte() -> {
                val connection = input as SupportSQLiteConnection
                val statement = connection.prepare("UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)")
                try {
                    statement.bindText(1, workSpecId)
                    statement.bindLong(2, generation.toLong())
                    statement.step()
                    return unit
                } finally {
                    statement.close()
                }
            }
            else -> {
                val connection = input as SupportSQLiteConnection
                val statement = connection.prepare("UPDATE workspec SET stop_reason=? WHERE id=?")
                try {
                    // Here generation is bound as the stop_reason value and workSpecId as the id,
                    // which reverses the bind order used in the other branches.
                    statement.bindLong(1, generation.toLong())
                    statement.bindText(2, workSpecId)
                    statement.step()
                    return unit
                } finally {
                    statement.close()
                }
            }
            */
            else -> return unit
        }
    }
}
