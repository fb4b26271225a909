/*
 * Declares the ComponentActivity subclass, with an empty companion object, that the ui helper
 * functions receive.
 */
package de.milatia.app.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.milatia.app.R
import de.milatia.app.data.Store
import de.milatia.app.ui.theme.MilaTiaTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bis die Hauptansicht (AppRoot) eingebunden ist: das Theme der Einstellungen mit dem App-Namen.
        setContent {
            val data by Store.data.collectAsState()
            MilaTiaTheme(data.settings.theme, data.settings.darkMode) {
                Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
                }
            }
        }
    }

    companion object
}
