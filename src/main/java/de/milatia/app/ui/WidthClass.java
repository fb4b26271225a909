/*
 * Three width categories, from smallest to largest, in declaration order.
 */
package de.milatia.app.ui;

public enum WidthClass { COMPACT, MEDIUM, EXPANDED }
