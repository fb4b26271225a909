/*
 * Library helpers that the compiled bodies of this package call under their shrunk names, handed on
 * to the real Compose API. (The components branch holds the same three lines in its LibraryAdapters.kt
 * among further adapters; on merge its file replaces this one.)
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.components

import androidx.compose.runtime.snapshots.Snapshot

// The snapshot helpers SheetsLambda24 calls as top-level functions: members of Snapshot.Companion.
internal fun getCurrentThreadSnapshot(): Snapshot? = Snapshot.currentThreadSnapshot
internal fun makeCurrentNonObservable(previous: Snapshot?): Snapshot = Snapshot.makeCurrentNonObservable(previous)
internal fun restoreNonObservable(previous: Snapshot?, nonObservable: Snapshot, observer: ((Any) -> Unit)?) =
    Snapshot.restoreNonObservable(previous, nonObservable, observer)
