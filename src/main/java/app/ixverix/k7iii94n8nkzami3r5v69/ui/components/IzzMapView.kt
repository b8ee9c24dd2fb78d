/*
 * An osmdroid map whose touch input the mutable locked flag can switch off.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.components

import android.content.Context
import android.view.MotionEvent
import org.osmdroid.views.MapView

class IzzMapView(ctx: Context, var locked: Boolean) : MapView(ctx) {
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (locked) return false
        if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
            // Stops scrolling parents from intercepting the gesture, so pans and drags reach the
            // map.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(event)
    }
}
