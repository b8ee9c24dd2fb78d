/*
 * Routing.road resolves a pair of points to a path: it first looks in a shared cache keyed by the
 * two rounded endpoints, and only on a miss runs a blocking HTTP request on the IO dispatcher,
 * parses the first returned route and stores it. Failed or degenerate results are never cached.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.components

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import org.json.JSONObject
import org.osmdroid.config.Configuration

// Road routing via the public OSRM service: turns a straight line between two
// points into a driving path that follows the streets. Results are LRU-cached;
// on any failure the straight line is returned.
internal object Routing {
    private const val ENDPOINT = "https://router.project-osrm.org/route/v1/driving"
    /** The routing.url setting points road() at another OSRM-style server. */
    private val endpoint get() = System.getProperty("routing.url") ?: ENDPOINT

    /**
     * Access order (the true flag) makes each read refresh an entry, so eviction past 24 entries
     * drops the least recently used route.
     */
    private val cache = object : LinkedHashMap<String, List<Pt>>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<Pt>>?) = size > 24
    }
    /**
     * Rounding to four decimals lets nearby requests share a route; a-to-b and b-to-a get
     * different keys.
     */
    private fun key(a: Pt, b: Pt): String =
        String.format(Locale.US, "%.4f,%.4f;%.4f,%.4f", a.lat, a.lon, b.lat, b.lon)

    suspend fun road(a: Pt, b: Pt): List<Pt> {
        val k = key(a, b)
        // Reads lock too, since an access-ordered map reorders itself on get.
        synchronized(cache) { cache[k] }?.let { return it }
        val fetched = withContext(Dispatchers.IO) {
            runCatching {
                val url = URL(
                    String.format(
                        Locale.US,
                        "$endpoint/%.6f,%.6f;%.6f,%.6f?overview=full&geometries=geojson",
                        a.lon, a.lat, b.lon, b.lat
                    )
                )
                val conn = (url.openConnection() as HttpURLConnection).apply {
                    connectTimeout = 6000; readTimeout = 8000
                    setRequestProperty("User-Agent", Configuration.getInstance().userAgentValue)
                }
                try {
                    val txt = conn.inputStream.bufferedReader().readText()
                    val coords = JSONObject(txt).getJSONArray("routes").getJSONObject(0)
                        .getJSONObject("geometry").getJSONArray("coordinates")
                    // GeoJSON coordinates are [lon, lat]
                    MutableList(coords.length()) { i ->
                        val c = coords.getJSONArray(i); Pt(c.getDouble(1), c.getDouble(0))
                    }
                } finally { conn.disconnect() }
            }.getOrNull()
        }
        // The fallback is not cached, so a later call retries the request.
        if (fetched == null || fetched.size < 2) return listOf(a, b)
        synchronized(cache) { cache[k] = fetched }
        return fetched
    }
}
