/*
 * Process-wide static state for a shorts feed: a Compose-observable id list, a paging token, a
 * page number and a deque.
 */
package de.milatia.app.ui.screens;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.collections.ArrayDeque;

public abstract class ShortsFeed {
    public static final SnapshotStateList ids = new SnapshotStateList();
    public static String token;
    public static int page;
    public static final ArrayDeque queue = new ArrayDeque();
}
