/*
 * Keeps the screen stack in an observable list that starts with Home. pop removes the top screen,
 * and tab replaces the whole stack with Home plus the chosen screen.
 */
package de.milatia.app.ui.screens;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.collections.ArraysKt;

/** Screen back stack; Home always stays at the bottom. */
public final class Nav {
  public final SnapshotStateList<Screen> stack;

  public Nav() {
    Screen[] screens = {Screen.Home.INSTANCE};
    SnapshotStateList<Screen> list = new SnapshotStateList<>();
    list.addAll(ArraysKt.toList(screens));
    this.stack = list;
  }

  public final void pop() {
    SnapshotStateList<Screen> snapshotStateList = this.stack;
    // With one entry left, only Home remains, so pop does nothing and the stack never becomes
    // empty.
    if (snapshotStateList.size() <= 1) {
      return;
    }
    snapshotStateList.remove(snapshotStateList.size() - 1);
  }

  public final void tab(Screen screen) {
    screen.getClass();
    SnapshotStateList<Screen> snapshotStateList = this.stack;
    snapshotStateList.clear();
    Screen.Home home = Screen.Home.INSTANCE;
    snapshotStateList.add(home);
    // Switching to the Home tab leaves just Home, so Home is never added twice.
    if (screen.equals(home)) {
      return;
    }
    snapshotStateList.add(screen);
  }

  /** Pushes the channel screen (from a link or an uploader row). */
  public final void toChannel(String url, String name, String avatar) {
    stack.add(new Screen.Channel(url, name, avatar));
  }
}
