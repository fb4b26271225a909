/*
 * One fetched result page: its list items, a nullable extractor Page for continuing, and an
 * optional suggestion string.
 */
package de.milatia.app.data

import org.schabi.newpipe.extractor.Page

data class PageResult(
    val items: List<ListItem>,
    val nextPage: Page?,
    val suggestion: String?
)
