/*
 * Hosts the Compose UI, asks for notification permission on newer Android versions, and shares one
 * DriverViewModel with the navigation graph. The lifecycle callbacks push foreground state into
 * that ViewModel, so it reads true between onStart and onStop.
 */
package app.ixverix.k7iii94n8nkzami3r5v69

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverViewModel
import app.ixverix.k7iii94n8nkzami3r5v69.ui.navigation.AppNavigation
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.AppTheme

class MainActivity : ComponentActivity() {

    // One shared ViewModel for the whole activity
    private val vm: DriverViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Renders the app edge-to-edge.
        enableEdgeToEdge()

        // Android 13+ needs runtime POST_NOTIFICATIONS
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            // Runs on every onCreate while the permission is missing, including after the activity
            // is recreated; any result comes back tagged with request code 7.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 7)
        }

        setContent {
            AppTheme {
                AppNavigation(vm)
            }
        }
    }

    // Tells the ViewModel whether the app is visible
    override fun onStart() {
        super.onStart()
        vm.setForeground(true)
    }

    override fun onStop() {
        // Cleared before super.onStop, mirroring onStart, where the flag is set after super.
        vm.setForeground(false)
        super.onStop()
    }
}
