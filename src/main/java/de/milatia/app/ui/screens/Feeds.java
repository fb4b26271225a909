/*
 * Process-wide feed caches: fixed home and subscription feeds, plus a map of further feeds created
 * on demand by key. clearAll resets all of them together.
 */
package de.milatia.app.ui.screens;

import java.util.HashMap;

public abstract class Feeds {
  public static final FeedState home;
  public static final HashMap others;
  public static final FeedState subs;

  static {
    home = new FeedState();
    subs = new FeedState();
    others = new HashMap();
  }

  /**
   * Empties the item lists of the two fixed feeds but keeps their objects, while keyed feeds are
   * dropped entirely and get recreated on the next forKey.
   */
  public static void clearAll() {
    home.items.clear();
    subs.items.clear();
    others.clear();
  }

  /** Returns the feed stored under the key, creating it on first use. */
  public static FeedState forKey(String key) {
    // A null key throws NullPointerException here.
    key.getClass();
    HashMap map = others;
    Object feedState = map.get(key);
    if (feedState == null) {
      feedState = new FeedState();
      map.put(key, feedState);
    }
    return (FeedState) feedState;
  }
}
