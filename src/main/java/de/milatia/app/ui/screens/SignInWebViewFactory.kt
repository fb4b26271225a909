/*
 * Builds and configures the sign-in WebView that a Compose host creates through a one-argument
 * function. The constructor captures the page-URL, finished, progress and e-mail states, the
 * context and the completion callback. invoke receives the view's Context, configures the WebView
 * and starts loading the account sign-in page. The WebViewClient writes each finished page URL,
 * and the WebChromeClient the load progress, into the captured states, and both hand the URL to
 * tryFinishSignIn. classId selects the branch of invoke: only selector 0 builds a view, and any
 * other value returns Unit.
 */
package de.milatia.app.ui.screens

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
/* nur für den Bibliothekszweig unten:
import androidx.compose.foundation.layout.BoxMeasurePolicy
import androidx.compose.foundation.layout.placeInBox
*/
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.webkit.UserAgentMetadata
import androidx.webkit.WebSettingsCompat
import androidx.webkit.internal.WebViewFeatureInternal
import kotlin.jvm.internal.Ref

/**
 * The captured values are held untyped in f0–f5 and cast back by position in invoke, so the order
 * the public constructor stores them in must match the casts in branch 0.
 */
class SignInWebViewFactory private constructor(
    private val classId: Byte,
    private val f0: Any?,
    private val f1: Any?,
    private val f2: Any?,
    private val f3: Any?,
    private val f4: Any?,
    private val f5: Any?
) : Function1<Any?, Any?> {
    /**
     * Stores the arguments with classId 0 in parameter order: state in f0, context in f1, onDone
     * in f2, finishedState in f3, progressState in f4 and urlState in f5.
     */
    constructor(
        state: MutableState<Any?>,
        context: Context,
        onDone: () -> Unit,
        finishedState: MutableState<Any?>,
        progressState: MutableState<Any?>,
        urlState: MutableState<Any?>
    ) : this(0, state, context, onDone, finishedState, progressState, urlState)

    /* Bibliotheks-Konstruktor (Box-Layout von Compose foundation; BoxMeasurePolicy ist dort privat):
    constructor(
        placeables: Array<Placeable>,
        list: List<*>,
        scope: MeasureScope,
        ref: Ref.IntRef,
        ref1: Ref.IntRef,
        policy: BoxMeasurePolicy
    ) : this(1, placeables, ref1, policy, list, scope, ref)
    */

    override fun invoke(arg: Any?): Any? {
        // Any classId other than 0 falls through to the else branch, which returns Unit without
        // reading the captured values.
        when (classId.toInt()) {
            0 -> {
                // These casts check only the raw types, so a wrongly typed constructor argument
                // throws ClassCastException here when the view is first built.
                val pageUrlState = f0 as MutableState<Any?>
                val context = f1 as Context
                val onDone = f2 as () -> Unit
                val finishedState = f3 as MutableState<Any?>
                val progressState = f4 as MutableState<Any?>
                val urlState = f5 as MutableState<Any?>
                // arg must be a Context. It, not the captured context, is used both to create the
                // view and to read the default user agent.
                val viewContext = arg as Context
                val view = WebView(viewContext)
                view.settings.javaScriptEnabled = true
                view.settings.domStorageEnabled = true
                val settings = view.settings
                val defaultUserAgent = WebSettings.getDefaultUserAgent(viewContext)
                val userAgent = defaultUserAgent.replace("; wv", "")
                settings.userAgentString = Regex("Version/\\d+(\\.\\d+)* ").replace(userAgent, "")
                if (WebViewFeatureInternal.isSupported("REQUESTED_WITH_HEADER_ALLOW_LIST")) {
                    view.settings
                }
                // Client-hint metadata is only set where the WebView supports user-agent metadata.
                // Any exception while building or applying it is swallowed, leaving the rewritten
                // user-agent string as the only change.
                if (WebViewFeatureInternal.isSupported("USER_AGENT_METADATA")) {
                    try {
                        val regex = Regex("Chrome/(\\d+)")
                        val userAgentString = view.settings.userAgentString
                        val result = regex.find(userAgentString)
                        // The major version is taken from the first "Chrome/<digits>" in the
                        // already rewritten string, e.g. "120". Without a match, "140" is used
                        // instead.
                        val chromeVersion = result?.groupValues?.get(1)
                        var majorVersion = chromeVersion
                        if (majorVersion == null) {
                            majorVersion = "140"
                        }
                        val brands = listOf(
                            Pair("Google Chrome", majorVersion),
                            Pair("Chromium", majorVersion),
                            Pair("Not)A;Brand", "99")
                        )
                        val brandVersions = ArrayList<UserAgentMetadata.BrandVersion>(brands.size)
                        for (pair in brands) {
                            val brand = pair.first
                            val version = pair.second
                            // For the fixed brand names and a digit-only version these checks
                            // cannot fail. If one did, the throw would be caught below and no
                            // metadata would be set.
                            if (brand.trim().isEmpty()) {
                                throw IllegalArgumentException("Brand should not be blank.")
                            }
                            if (version.trim().isEmpty()) {
                                throw IllegalArgumentException("MajorVersion should not be blank.")
                            }
                            val fullVersion = "$version.0.0.0"
                            if (fullVersion.trim().isEmpty()) {
                                throw IllegalArgumentException("FullVersion should not be blank.")
                            }
                            if (brand.trim().isEmpty() || version.trim().isEmpty() || fullVersion.trim().isEmpty()) {
                                throw IllegalStateException("Brand name, major version and full version should not be null or blank.")
                            }
                            brandVersions.add(UserAgentMetadata.BrandVersion.Builder().setBrand(brand).setMajorVersion(version).setFullVersion(fullVersion).build())
                        }
                        val metadata = UserAgentMetadata.Builder().setBrandVersionList(brandVersions).build()
                        WebSettingsCompat.setUserAgentMetadata(view.settings, metadata)
                    } catch (ignored: Throwable) {
                    }
                }
                // The value 1 is View.IMPORTANT_FOR_AUTOFILL_YES, so the system autofill service
                // may fill the sign-in fields.
                view.importantForAutofill = 1
                // Accepts cookies in the shared CookieManager, and third-party cookies for this
                // view, so the cookies set during sign-in are stored.
                CookieManager.getInstance().setAcceptCookie(true)
                CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)
                view.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String?) {
                        // A null URL is stored as an empty string, but tryFinishSignIn still
                        // receives the raw, possibly null, url.
                        val pageUrl = if (url != null) url else ""
                        pageUrlState.value = pageUrl
                        tryFinishSignIn(context, onDone, finishedState, url)
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                    ): Boolean {
                        val url = request.url.toString()
                        // Returning true keeps the WebView from loading the URL. Only http and
                        // https links load in the view; any other scheme is dropped and handed
                        // nowhere else.
                        return !url.startsWith("http://") && !url.startsWith("https://")
                    }
                }
                view.webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, i: Int) {
                        progressState.value = i
                        // At 100 % progress the view's current URL is checked as well.
                        // tryFinishSignIn can therefore run more than once for one page: here and
                        // from onPageFinished.
                        if (i == 100) {
                            val url = view.url
                            tryFinishSignIn(context, onDone, finishedState, url)
                        }
                    }
                }
                // A non-blank urlState value is appended, Uri-encoded, as both Email and
                // login_hint. Null or blank loads the bare sign-in URL. A non-String value fails
                // at this cast.
                val value = urlState.value as String?
                val signInUrl = if (value != null && !value.isBlank()) {
                    "https://accounts.google.com/ServiceLogin?service=youtube&uilel=3&passive=true&hl=de&continue=https%3A%2F%2Fwww.youtube.com%2Fsignin%3Faction_handle_signin%3Dtrue%26app%3Dm%26hl%3Dde%26next%3Dhttps%253A%252F%252Fm.youtube.com%252F&Email=" +
                        Uri.encode(value) +
                        "&login_hint=" +
                        Uri.encode(value)
                } else {
                    "https://accounts.google.com/ServiceLogin?service=youtube&uilel=3&passive=true&hl=de&continue=https%3A%2F%2Fwww.youtube.com%2Fsignin%3Faction_handle_signin%3Dtrue%26app%3Dm%26hl%3Dde%26next%3Dhttps%253A%252F%252Fm.youtube.com%252F"
                }
                // Loading starts before the view is returned, so the clients set above already
                // receive the first page.
                view.loadUrl(signInUrl)
                return view
            }
            else -> {
                /* Bibliothekszweig (Box-Layout von Compose foundation); BoxMeasurePolicy und placeInBox sind dort privat:
                val placeables = f0 as Array<Placeable>
                val list = f3 as List<*>
                val scope = f4 as MeasureScope
                val ref = f5 as Ref.IntRef
                val ref1 = f1 as Ref.IntRef
                val policy = f2 as BoxMeasurePolicy
                val placementScope = arg as Placeable.PlacementScope
                var i = 0
                val length = placeables.size
                while (i < length) {
                    val placeable = placeables[i]
                    placeInBox(
                        placementScope,
                        placeable,
                        list[i] as Measurable,
                        scope.layoutDirection,
                        ref.element,
                        ref1.element,
                        policy.alignment
                    )
                    i++
                }
                */
                return Unit
            }
        }
    }
}
