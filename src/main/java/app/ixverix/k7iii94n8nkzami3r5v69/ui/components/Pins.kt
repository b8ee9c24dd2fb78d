/*
 * Draws map marker bitmaps (dots, pins and heading chevrons) sized in density-independent units,
 * and keeps each finished drawable in one process-wide map. Every builder looks up its key first;
 * on a miss it paints layered circles and paths onto an ARGB canvas, wraps the bitmap in a
 * BitmapDrawable, stores it and returns it. Callers asking for the same key get back the same
 * drawable instance.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable

/** Small cached bitmap factory for map markers (dots, pins, car chevrons). */
object Pins {
    /**
     * Keyed by marker kind plus the colour's decimal value, with the snapped heading added for
     * cars. Entries are never removed.
     */
    private val cache = HashMap<String, BitmapDrawable>()

    /**
     * Converts dp to pixels with the display density, e.g. 22 dp at density 2.0 gives 44 px.
     */
    private fun dp(ctx: Context, v: Float): Float = v * ctx.resources.displayMetrics.density

    /** Coloured dot with a white rim and a soft drop shadow. */
    fun dot(ctx: Context, color: Int): BitmapDrawable {
        // A hit returns at once, so nothing below runs and no new bitmap is allocated.
        val key = "dot$color"; if (cache.containsKey(key)) return cache[key]!!
        val size = dp(ctx, 22f).toInt()
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        // The shadow circle is drawn first and shifted down 1 dp so the white rim and colour fill
        // cover all of it except a thin lower edge.
        p.color = 0x55000000; c.drawCircle(size / 2f, size / 2f + dp(ctx, 1f), size / 2f - dp(ctx, 1f), p)
        p.color = 0xFFFFFFFF.toInt(); c.drawCircle(size / 2f, size / 2f, size / 2f - dp(ctx, 1.5f), p)
        p.color = color; c.drawCircle(size / 2f, size / 2f, size / 2f - dp(ctx, 5f), p)
        return BitmapDrawable(ctx.resources, bmp).also { cache[key] = it }
    }

    /** Teardrop-style place pin. */
    fun pin(ctx: Context, color: Int): BitmapDrawable {
        val key = "pin$color"; if (cache.containsKey(key)) return cache[key]!!
        val w = dp(ctx, 28f); val h = dp(ctx, 38f)
        val bmp = Bitmap.createBitmap(w.toInt(), h.toInt(), Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        val r = w / 2f - dp(ctx, 2f)
        // The triangle runs from just above the bottom edge up to two points inside the circle at
        // 1.75·r, so it merges with the head into one teardrop outline.
        val tip = Path().apply { moveTo(w / 2f, h - dp(ctx, 1f)); lineTo(w / 2f - r * .72f, r * 1.75f); lineTo(w / 2f + r * .72f, r * 1.75f); close() }
        // White head and tip come first; the colour disc is inset 2.5 dp so a white rim stays, and
        // the 4 dp white centre goes on last.
        p.color = 0xFFFFFFFF.toInt(); c.drawCircle(w / 2f, r + dp(ctx, 2f), r, p); c.drawPath(tip, p)
        p.color = color; c.drawCircle(w / 2f, r + dp(ctx, 2f), r - dp(ctx, 2.5f), p)
        p.color = 0xFFFFFFFF.toInt(); c.drawCircle(w / 2f, r + dp(ctx, 2f), dp(ctx, 4f), p)
        return BitmapDrawable(ctx.resources, bmp).also { cache[key] = it }
    }

    /** Heading chevron on a car disc (rotated to the given heading). */
    fun car(ctx: Context, color: Int, heading: Double): BitmapDrawable {
        // Rounds to the nearest 15° and folds into 0..345, e.g. 97° → 6.47 → 6 → 90; −10° → −1 →
        // −15 → 345; 358° → 24 → 360 → 0. Math.rint sends exact halves to the even step, so 112.5°
        // gives 120.
        val bucket = ((Math.rint(heading / 15.0) * 15).toInt() % 360 + 360) % 360   // snap to 15° for caching
        val key = "car$color$bucket"
        if (cache.containsKey(key)) return cache[key]!!
        val size = dp(ctx, 40f).toInt()
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        val half = size / 2f
        // Keeps the RGB of the colour but forces a low alpha, so the outer disc shows as a faint
        // halo.
        p.color = 0x40000000 or (color and 0xFFFFFF); c.drawCircle(half, half, half, p)            // glow ring
        p.color = 0xFFFFFFFF.toInt(); c.drawCircle(half, half, half * .62f, p)
        p.color = 0xFF121314.toInt(); c.drawCircle(half, half, half * .52f, p)
        // Only the chevron is rotated, about the centre; restore() undoes the rotation before the
        // bitmap is wrapped.
        c.save(); c.rotate(bucket.toFloat(), half, half)
        p.color = color
        val chevron = Path().apply {
            moveTo(half, half - half * .36f); lineTo(half + half * .26f, half + half * .28f); lineTo(half, half + half * .14f); lineTo(half - half * .26f, half + half * .28f); close()
        }
        c.drawPath(chevron, p); c.restore()
        return BitmapDrawable(ctx.resources, bmp).also { cache[key] = it }
    }
}
