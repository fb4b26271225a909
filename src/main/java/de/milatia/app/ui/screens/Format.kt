/*
 * Formats a byte count for the UI with a German decimal comma: 512 B, 1,5 KB, 12,3 MB, 2,1 GB.
 */
package de.milatia.app.ui.screens

import java.util.Locale

fun Long.bytes(): String {
    val units = listOf("KB", "MB", "GB", "TB")
    if (this < 1024) return "$this B"
    var v = this / 1024.0
    var i = 0
    while (v >= 1024 && i < units.size - 1) {
        v /= 1024
        i++
    }
    return String.format(Locale.GERMANY, "%.1f %s", v, units[i])
}
