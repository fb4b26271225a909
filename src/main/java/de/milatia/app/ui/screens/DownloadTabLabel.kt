/*
 * Composable tab label that shows a section name followed by the list size in parentheses, with
 * the name chosen by kind. For example, a list holding 3 downloads with kind 0 shows "Videos (3)".
 */
package de.milatia.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import de.milatia.app.data.DownloadEntry

/** Beschriftungen mit Anzahl (Videos/Musik/Laufend) — Text(...) (kind 0/1/else). */
@Suppress("UNCHECKED_CAST")
internal class DownloadTabLabel(
    private val list: ArrayList<DownloadEntry>,
    private val kind: Byte,
) : Function2<Composer, Int, Unit> {
    /**
     * The size is read each time the label composes, so it follows later changes to the list. Any
     * kind other than 0 or 1 gets the "Laufend" label.
     */
    private val content: @Composable () -> Unit = {
        when (kind.toInt()) {
            0    -> Text("Videos (" + list.size + ")")
            1    -> Text("Musik (" + list.size + ")")
            else   -> Text("Laufend (" + list.size + ")")
        }
    }

    // The composable content runs with the caller's composer and flags.
    override fun invoke(p0: Composer, p1: Int) {
        (content as (Composer, Int) -> Unit).invoke(p0, p1)
    }
}
