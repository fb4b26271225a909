/*
 * Three gesture kinds, with values and ordinals in declaration order.
 */
package de.milatia.app.ui.player;

public enum GestureKind { BRIGHTNESS, VOLUME, PULL }
