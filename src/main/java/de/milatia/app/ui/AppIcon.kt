/*
 * Maps theme choices to launcher activity aliases and checks through PackageManager whether an
 * alias is enabled. Component class names are the package name plus the alias, so these strings
 * must match the alias names declared in the manifest.
 */
package de.milatia.app.ui

import android.content.ComponentName
import android.content.pm.PackageManager

import de.milatia.app.data.ThemeChoice

// Launcher-Aliase: je Theme-Wert genau ein Activity-Alias im Manifest.
object AppIcon {
    val ALIASES = listOf("IconNeon", "IconRetro", "IconNatur", "IconKlassisch", "IconMaterial")

    fun aliasFor(theme: ThemeChoice): String = when (theme) {
        // NEON and DARK share one alias, so five aliases cover six theme values.
        ThemeChoice.NEON, ThemeChoice.DARK -> "IconNeon"
        ThemeChoice.RETRO -> "IconRetro"
        ThemeChoice.NATUR -> "IconNatur"
        ThemeChoice.KLASSISCH -> "IconKlassisch"
        ThemeChoice.MATERIAL -> "IconMaterial"
    }

    fun componentFor(packageName: String, alias: String): ComponentName =
        ComponentName(packageName, "$packageName.$alias")

    fun PackageManager.isEnabled(packageName: String, alias: String): Boolean =
        when (val state = getComponentEnabledSetting(componentFor(packageName, alias))) {
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> alias == "IconNeon" // ohne gesetzten Zustand gilt nur IconNeon als aktiv
            else -> state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }
}
