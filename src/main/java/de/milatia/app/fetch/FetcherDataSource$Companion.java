/*
 * Empty holder referenced by FetcherDataSource.Companion.
 */
package de.milatia.app.fetch;

public final class FetcherDataSource$Companion {
}
