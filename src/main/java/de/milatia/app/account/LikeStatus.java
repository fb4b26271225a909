/*
 * Enum of three exclusive states: LIKE, DISLIKE and NONE.
 */
package de.milatia.app.account;

public enum LikeStatus {
    LIKE,
    DISLIKE,
    NONE
}
