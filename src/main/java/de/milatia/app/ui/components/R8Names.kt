/*
 * R8 names under which other packages reach classes of this package.
 */
package de.milatia.app.ui.components

internal typealias `PlaylistsKt$$ExternalSyntheticLambda24` = PlaylistMenuItemClickLambda
