/*
 * Die Anmeldung: erst die Kontoauswahl des Geräts als Hinweis (launchAccountChooser, AccountChooserResult),
 * dann die Google-Anmeldeseite im WebView (SignInWebViewFactory). Sobald die Seite geladen ist, liest
 * tryFinishSignIn die Cookies aus dem CookieManager und meldet damit an. Daneben: Cookies einfügen
 * und Abbrechen.
 */
package de.milatia.app.ui.screens

import android.content.Context
import android.webkit.CookieManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.milatia.app.ui.components.SheetsLambda18

/**
 * Meldet mit den Cookies an, die die Anmeldeseite gesetzt hat, sobald die Seite bei YouTube angekommen ist
 * und ein SAPISID-Cookie trägt; danach onDone, aber nur einmal.
 */
@Suppress("UNUSED_PARAMETER")
fun tryFinishSignIn(context: Context, onDone: () -> Unit, finishedState: MutableState<Any?>, url: String?) {
    // Once the success callback has set finishedState to true, later page loads return here at
    // once. This keeps the sign-in below from running again.
    if (finishedState.value == true) return
    // No cookie string for the site means there is no session yet, so the function returns and
    // waits for the next call.
    val cookies = CookieManager.getInstance().getCookie("https://www.youtube.com") ?: return
    // A cookie string without SAPISID= does not count as signed in, for example one holding only
    // consent or preference cookies.
    if (!cookies.contains("SAPISID=")) return
    // Wie das Einfügen: SheetsLambda18 Zweig 12 meldet an, frischt das Konto im Hintergrund auf und leert die Feeds.
    val error = mutableStateOf("")
    // The cookie string goes into a new state in the slot where the paste dialog passes its typed
    // text, so both paths reach the same sign-in step. The wrapped callback marks the state
    // finished before it calls onDone.
    SheetsLambda18({ finishedState.value = true; onDone() }, mutableStateOf(cookies), mutableStateOf(true), error).invoke()
}

@Composable
fun LoginScreen(onDone: () -> Unit, onCancel: () -> Unit) {
    val context = LocalContext.current
    // E-Mail aus der Kontoauswahl (Hinweis für die Anmeldeseite) und ob die Seite starten darf
    val email = remember { mutableStateOf<Any?>(null) }
    // started stays null until the chooser launch or its result writes to it. Only the value true
    // shows the WebView, so both null and false keep the placeholder text.
    val started = remember { mutableStateOf<Any?>(null) }
    val pageUrl = remember { mutableStateOf<Any?>("") }
    val finished = remember { mutableStateOf<Any?>(false) }
    // progress must always hold an Int, because the cast below fails on any other value.
    val progress = remember { mutableStateOf<Any?>(0) }
    val pasting = remember { mutableStateOf(false) }
    val chooser = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The chooser result goes to AccountChooserResult together with the email and started
        // states, so the page starts with the chosen account as its hint.
        AccountChooserResult(email, started, 0)(it)
    }
    // Keyed on Unit, so the chooser is launched once when the screen enters composition and not on
    // each recomposition.
    LaunchedEffect(Unit) {
        @Suppress("UNCHECKED_CAST")
        launchAccountChooser(chooser, started as MutableState<Boolean?>)
    }

    // The outer Box lets the paste overlay below sit on top of the whole column.
    Box(Modifier.fillMaxSize()) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onCancel) { Text("Abbrechen") }
            Text("Anmelden", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = { pasting.value = true }) { Text("Cookies einfügen") }
        }
        val p = progress.value as Int
        // The bar shows only between 1 and 99. For example, 0 before loading and 100 after it hide
        // the bar, and 45 shows it 0.45 full.
        if (started.value == true && p in 1..99) {
            LinearProgressIndicator(progress = { p / 100f }, modifier = Modifier.fillMaxWidth())
        }
        Box(Modifier.fillMaxSize()) {
            if (started.value == true) {
                // The factory runs only when the view is first created, so later changes to the
                // captured states do not rebuild the WebView.
                AndroidView(
                    factory = { ctx ->
                        SignInWebViewFactory(pageUrl, context, onDone, finished, progress, email).invoke(ctx) as android.webkit.WebView
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                Text(
                    "Konto auswählen \u2026",
                    Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }

    // Drawn after the column in the same Box, so the overlay and its 40% scrim cover the page.
    if (pasting.value) {
        // These states are remembered inside the if, so closing the dialog drops them and
        // reopening it starts empty.
        val raw = remember { mutableStateOf("") }
        val error = remember { mutableStateOf("") }
        Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.4f)), contentAlignment = Alignment.Center) {
            Card(Modifier.fillMaxWidth().padding(24.dp)) {
                Column(Modifier.padding(20.dp)) {
                    Text("Cookies einfügen", style = MaterialTheme.typography.titleLarge)
                    // Each edit clears the error, so the error style stays hidden until the next
                    // failed attempt.
                    OutlinedTextField(
                        value = raw.value,
                        onValueChange = { raw.value = it; error.value = "" },
                        label = { Text("Cookie-Zeile oder cookies.txt") },
                        isError = error.value.isNotEmpty(),
                        supportingText = if (error.value.isEmpty()) null else ({ Text(error.value) }),
                        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                    )
                    Row(Modifier.align(Alignment.End)) {
                        // Cancel only hides the dialog and keeps the WebView as it is.
                        TextButton(onClick = { pasting.value = false }) { Text("Abbrechen") }
                        // Anmelden, Dialog zu, Konto im Hintergrund auffrischen, Feeds leeren, onDone (SheetsLambda18 Zweig 12)
                        TextButton(onClick = { SheetsLambda18(onDone, raw, pasting, error).invoke() }) { Text("Anmelden") }
                    }
                }
            }
        }
    }
    }
}

/** LoginScreen mit Composer und Flags, wie LoginOrSettingsDispatch (id 0) es aufruft. */
@JvmName("LoginScreenWithComposer")
fun LoginScreen(onDone: () -> Unit, onCancel: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    val screen: @Composable () -> Unit = { LoginScreen(onDone, onCancel) }
    // The composable is called through its composer-taking form, with only bit 0 of changed passed
    // on. For example, 6 becomes 0 and 7 becomes 1.
    @Suppress("UNCHECKED_CAST")
    (screen as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed and 1)
}
