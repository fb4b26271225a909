/*
 * Declares the ComponentActivity subclass, with an empty companion object, that the ui helper
 * functions receive.
 */
package de.milatia.app.ui

import androidx.activity.ComponentActivity

class MainActivity : ComponentActivity() {
    companion object
}
