/*
 * Holds one shared observable list of chips, created empty when the class loads.
 */
package de.milatia.app.ui.screens;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import de.milatia.app.account.HomeChip;

public abstract class HomeChips {
  public static final SnapshotStateList<HomeChip> chips;

  static {
    chips = new SnapshotStateList<>();
  }
}
