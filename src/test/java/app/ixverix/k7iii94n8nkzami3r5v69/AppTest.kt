package app.ixverix.k7iii94n8nkzami3r5v69

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun mainActivityStartsOnTheTermsWithTheRealTheme() {
        // use closes what start returns when the block ends, even if an assertion fails.
        StandIn.start().use {
            val activity = it.get()
            assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
            // themeResource is read from the activity's manifest entry through PackageManager, not
            // from the running activity's theme.
            assertEquals(R.style.Theme_RorkApp, activity.packageManager.getActivityInfo(activity.componentName, 0).themeResource)
            compose.onNodeWithText("I agree").assertExists()
        }
    }
}
