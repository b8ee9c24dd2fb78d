/*
 * Encodes text as a QR code with ZXing and composes it onto fixed-size printable images. bitmap
 * turns the encoded matrix into pixels one module at a time. sticker and businessCard fill a dark
 * background, draw fixed and caller-supplied text, and place a freshly encoded QR on a white
 * rounded panel, using the palette and the paint helper below. No result is cached, so each call
 * encodes and draws again.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.components

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/** Builds QR bitmaps (ZXing) and simple driver branded stickers / business cards. */
object Qr {
    /** A QR bitmap for [content], [size]px square. Dark on light by default. */
    fun bitmap(content: String, size: Int, dark: Int = DARK, light: Int = LIGHT): Bitmap {
        // A 1-module quiet zone and Q-level error correction.
        val hints = mapOf(EncodeHintType.MARGIN to 1, EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.Q)
        val m = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        val px = IntArray(size * size)
        // Pixels are stored row-major, so (x, y) goes to index y·size + x.
        for (y in 0 until size) for (x in 0 until size) px[y * size + x] = if (m.get(x, y)) dark else light
        return Bitmap.createBitmap(px, size, size, Bitmap.Config.ARGB_8888)
    }

    // Palette for stickers and cards.
    private const val BRAND = 0xFF0A9CFF.toInt()
    private const val DARK = 0xFF121314.toInt()
    private const val CREAM = 0xFFF5F2EA.toInt()
    private const val MUTED = 0xFF9A9A94.toInt()
    private const val LIGHT = 0xFFFFFFFF.toInt()

    /**
     * The default CENTER alignment makes the x passed to drawText the text's midpoint.
     */
    private fun paint(color: Int, sizePx: Float, bold: Boolean = false, align: Paint.Align = Paint.Align.CENTER): Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color; textSize = sizePx; textAlign = align
            typeface = Typeface.create(Typeface.SANS_SERIF, if (bold) Typeface.BOLD else Typeface.NORMAL)
        }

    /**
     * A printable window sticker: header, big QR, name and detail lines, and footer tagline.
     * 1600×2200px.
     */
    fun sticker(url: String, name: String, lines: List<String>): Bitmap {
        val w = 1600; val h = 2200
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(DARK)

        // Header ribbon.
        val bg = Paint(Paint.ANTI_ALIAS_FLAG); bg.color = BRAND
        c.drawRoundRect(RectF(60f, 60f, w - 60f, 420f), 60f, 60f, bg)
        c.drawText("BOOK ME DIRECT", w / 2f, 230f, paint(DARK, 120f, bold = true))
        c.drawText("Cheaper than the big apps", w / 2f, 350f, paint(DARK, 70f))

        // QR on a white card.
        val qrSize = 1100
        // (1600 − 1100) / 2 = 250, which centres the QR horizontally.
        val cardX = (w - qrSize) / 2f
        val cardY = 500f
        val white = Paint(Paint.ANTI_ALIAS_FLAG); white.color = LIGHT
        // The panel is 40 px wider than the QR on each side and 80 px taller: x 210..1390, y
        // 500..1680. The QR is drawn at y 540, which leaves 40 px above and below it.
        c.drawRoundRect(RectF(cardX - 40f, cardY, cardX + qrSize + 40f, cardY + qrSize + 80f), 60f, 60f, white)
        c.drawBitmap(bitmap(url, qrSize), cardX, cardY + 40f, null)

        // Identity block.
        var y = cardY + qrSize + 200f
        // When the name is blank it is skipped and the detail lines start at 1800 instead of 1900.
        if (name.isNotBlank()) { c.drawText(name, w / 2f, y, paint(CREAM, 110f, bold = true)); y += 100f }
        // Each detail line goes 76 px below the previous one. The list is not capped here.
        for (line in lines) { c.drawText(line, w / 2f, y, paint(MUTED, 60f)); y += 76f }

        // Footer tagline.
        c.drawText("Scan with your phone camera · Izziii", w / 2f, h - 70f, paint(BRAND, 54f, bold = true))
        return bmp
    }

    /** A compact business card: accent bar, name and details, and a small QR for [url]. */
    fun businessCard(url: String, name: String, lines: List<String>): Bitmap {
        val w = 1063; val h = 650
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(DARK)

        // Brand accent bar on the left.
        val bar = Paint(); bar.color = BRAND
        // An 18 px strip down the full height of the left edge.
        c.drawRect(0f, 0f, 18f, h.toFloat(), bar)

        // A blank name falls back to a fixed placeholder, so the title line is never empty.
        c.drawText(if (name.isBlank()) "Your Izziii driver" else name, 70f, 140f,
            paint(CREAM, 66f, bold = true, align = Paint.Align.LEFT))
        c.drawText("Private driver · book me direct", 70f, 200f,
            paint(BRAND, 34f, align = Paint.Align.LEFT))
        var y = 290f
        // At most five lines are drawn, with baselines 290, 338, 386, 434 and 482.
        for (line in lines.take(5)) { c.drawText(line, 70f, y, paint(MUTED, 30f, align = Paint.Align.LEFT)); y += 48f }

        // QR on the right.
        val qrSize = 360
        // 1063 − 360 − 70 = 633 puts the QR 70 px from the right edge. The white panel adds 20 px
        // on every side: x 613..1013, y 120..520.
        val qrX = w - qrSize - 70f
        val qrY = 140f
        val white = Paint(Paint.ANTI_ALIAS_FLAG); white.color = LIGHT
        c.drawRoundRect(RectF(qrX - 20f, qrY - 20f, qrX + qrSize + 20f, qrY + qrSize + 20f), 28f, 28f, white)
        c.drawBitmap(bitmap(url, qrSize), qrX, qrY, null)
        // Centred under the QR at x 813, with its baseline at 140 + 360 + 80 = 580.
        c.drawText("Scan to book", qrX + qrSize / 2f, qrY + qrSize + 80f, paint(CREAM, 30f, bold = true))
        return bmp
    }
}
