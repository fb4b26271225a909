/*
 * R8 names under which other files reach classes of this package (an import alias with $$ in its name
 * does not resolve, a typealias joins them once).
 */
package de.milatia.app.ui

internal typealias `MainActivity$$ExternalSyntheticLambda11` = MainActivityLambda11
internal typealias `MainActivity$$ExternalSyntheticLambda7` = MainActivityLambda7
internal typealias `Regex$$ExternalSyntheticLambda0` = ChannelPlayAllClick
