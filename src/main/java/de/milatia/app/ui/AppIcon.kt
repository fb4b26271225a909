/*
 * Maps theme choices to launcher activity aliases and checks through PackageManager whether an
 * alias is enabled. Component class names are the package name plus the alias, so these strings
 * must match the alias names declared in the manifest.
 */
package de.milatia.app.ui

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

import de.milatia.app.data.Store
import de.milatia.app.data.ThemeChoice

// Launcher-Aliase: je Theme-Wert genau ein Activity-Alias im Manifest.
object AppIcon {
    val ALIASES = listOf("IconNeon", "IconRetro", "IconNatur", "IconKlassisch", "IconMaterial")

    fun aliasFor(theme: ThemeChoice): String = when (theme) {
        // NEON and AMOLED share one alias, so five aliases cover six theme values.
        ThemeChoice.NEON, ThemeChoice.AMOLED -> "IconNeon"
        ThemeChoice.RETRO -> "IconRetro"
        ThemeChoice.NATURE -> "IconNatur"
        ThemeChoice.CLASSIC -> "IconKlassisch"
        ThemeChoice.MATERIAL_YOU -> "IconMaterial"
    }

    fun componentFor(packageName: String, alias: String): ComponentName =
        ComponentName(packageName, "$packageName.$alias")

    fun PackageManager.isEnabled(packageName: String, alias: String): Boolean =
        when (val state = getComponentEnabledSetting(componentFor(packageName, alias))) {
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> alias == "IconNeon" // ohne gesetzten Zustand gilt nur IconNeon als aktiv
            else -> state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }

    /**
     * Schaltet den Launcher-Alias des Themes ein und die übrigen aus (ohne die App zu beenden) und
     * merkt sich das gewählte Symbol in Settings.appIcon.
     */
    fun apply(context: Context, theme: ThemeChoice) {
        val alias = aliasFor(theme)
        if (Store.data.value.settings.appIcon == alias) return
        val pm = context.packageManager
        for (a in ALIASES) {
            pm.setComponentEnabledSetting(
                componentFor(context.packageName, a),
                if (a == alias) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP,
            )
        }
        Store.updateSettings { copy(appIcon = alias) }
    }
}
