/*
 * Filter and sort choices of the subscriptions screen (SubsUi.filter / SubsUi.sort); the sort is applied by
 * ordinal in SubscriptionsContent (0 as loaded, 1 by name, 2 channels with new videos first).
 */
package de.milatia.app.ui.screens

/** Filterchips der Abo-Liste. */
enum class SubFilter(val label: String) {
    ALL("Alle"),
    VIDEOS("Videos"),
    SHORTS("Shorts"),
}

/** Sortierung der Kanal-Liste. */
enum class SubSort(val label: String) {
    RELEVANT("Relevanz"),
    NAME("A–Z"),
    NEW("Neue Videos zuerst"),
}
