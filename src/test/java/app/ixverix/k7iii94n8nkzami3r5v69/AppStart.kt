package app.ixverix.k7iii94n8nkzami3r5v69

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: `mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false` runs the backend
 * stand-in, opens MainActivity against it as a new user would, and saves what the screen shows to target/app.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        StandIn(emptyMap()).use {
            StandIn.start().use {
                compose.waitForIdle()
                val view = it.get().window.decorView
                val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(shot))
                File("target/app.png").outputStream().use { out -> shot.compress(Bitmap.CompressFormat.PNG, 100, out) }
            }
        }
    }
}
