/*
 * R8 names under which other packages reach classes of this package.
 */
package de.milatia.app.ui.components

internal typealias `PlaylistsKt$$ExternalSyntheticLambda24` = PlaylistMenuItemClickLambda
// `SheetsKt$$ExternalSyntheticLambda18` (FeedScreensLambda11) is SheetsLambda18: a typealias joins them once
// SheetsLambda18 is in the build (an import alias with $$ in its name does not resolve).
