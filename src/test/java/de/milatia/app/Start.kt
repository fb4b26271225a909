/*
 * Boots the app against StandIn's server and MediaStoreStandIn, then runs MainActivity through its
 * lifecycle under Robolectric. The decor view is drawn into a PNG, and every text found in Android
 * views or in the Compose semantics tree is printed. The main looper is idled before drawing so
 * that composition and layout have already happened.
 */
package de.milatia.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.milatia.app.ui.MainActivity
import de.milatia.standin.MediaStoreStandIn
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): the stand-in server on 127.0.0.1 and the device stand-ins (stubs/device), then App (started by Robolectric from the manifest) and
 * MainActivity under Robolectric as the host; writes target/screen.png and prints the texts on screen. Run by name only: mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class Start {
    @Test
    fun start() {
        println("stand-in: http://127.0.0.1:${StandIn.start().port()}")
        MediaStoreStandIn.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("app: ${activity.application.javaClass.name}")
        // Runs queued main-thread work such as composition, layout and posted tasks. Without it,
        // the drawn frame and the semantics tree would not show the settled screen.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val png = File("target/screen.png")
        // The size comes from the decor view's layout under the w400dp-h800dp qualifier.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${png.absolutePath} (${root.width}x${root.height})")
        texts(root).forEach { println("text: $it") }
    }

    /**
     * ViewRootForTest is checked first because the Compose host view is also a ViewGroup. Its
     * Compose content is not made of child views, so only its semantics tree holds those texts.
     */
    private fun texts(v: View): List<String> = when (v) {
        is ViewRootForTest -> semanticsTexts(v.semanticsOwner.unmergedRootSemanticsNode)
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Walks the unmerged tree depth first, listing a node's own texts before its children's. Each
     * Text element therefore appears separately and in tree order.
     */
    private fun semanticsTexts(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { semanticsTexts(it) }
}
