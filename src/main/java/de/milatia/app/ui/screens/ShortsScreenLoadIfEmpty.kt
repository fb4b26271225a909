package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/** Nur laden, wenn noch keine Shorts vorhanden sind. */
internal suspend fun loadShortsIfEmpty(
    ids: SnapshotStateList<String>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
) { if (ids.isEmpty()) loadShortsStart(ids, loading, error) }
