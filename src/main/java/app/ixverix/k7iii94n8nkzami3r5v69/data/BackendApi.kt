/*
 * The backend's HTTP API as the view model uses it: JSON bodies through kotlinx-serialization over
 * HttpURLConnection, the token as a bearer header. A reply outside 2xx throws ApiException with the
 * server's ApiError text; an unreachable server throws IOException. Calls block, so callers run
 * them off the main thread.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.net.HttpURLConnection
import java.net.URL

/**
 * Each request URL is base plus path with nothing between them, so a base ending in a slash gives
 * a double slash before "/api".
 */
class BackendApi(private val base: String = System.getProperty("backend.url") ?: Backend.BASE_URL) {
    /**
     * Only the unlock reply uses this shape; its token field is all that unlock returns.
     */
    @Serializable
    data class TokenResponse(val token: String)

    /**
     * ignoreUnknownKeys lets replies carry fields the data classes lack; encodeDefaults sends
     * fields still at their defaults, so a Profile body always includes state "NSW" even when it
     * was never edited.
     */
    val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    /**
     * Returns the raw body of a 2xx reply for the callers below to decode.
     */
    fun call(method: String, path: String, token: String?, body: String? = null): String {
        val conn = URL(base + path).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = method
            // An expired timeout throws SocketTimeoutException, which is an IOException, so the
            // view model reports it as offline rather than as a server message.
            conn.connectTimeout = 8000; conn.readTimeout = 10000
            conn.setRequestProperty("Content-Type", "application/json")
            token?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                conn.doOutput = true
                conn.outputStream.use { it.write(body.toByteArray()) }
            }
            // Reading responseCode sends the request and blocks until the status line arrives.
            val status = conn.responseCode
            // errorStream may be null when the error reply has no body, which leaves text empty; a
            // 3xx that is not followed is read from inputStream and then rejected below.
            val text = (if (status < 400) conn.inputStream else conn.errorStream)?.bufferedReader()?.readText().orEmpty()
            if (status !in 200..299) {
                // A body that is not ApiError JSON, such as an HTML error page, falls back to
                // ApiError() with its default fields.
                val error = runCatching { json.decodeFromString<ApiError>(text) }.getOrElse { ApiError() }
                throw ApiException(error.error, status)
            }
            return text
        } finally {
            // In finally so the connection is released on the success path and when ApiException
            // or IOException is thrown.
            conn.disconnect()
        }
    }

    /**
     * No bearer header here: any current token travels inside UnlockRequest in the body, and the
     * reply's token replaces it.
     */
    fun unlock(code: String, token: String?) =
        json.decodeFromString<TokenResponse>(call("POST", "/api/unlock", null, json.encodeToString(UnlockRequest(code, token)))).token
    fun me(token: String) = json.decodeFromString<Me>(call("GET", "/api/me", token))
    fun config(token: String) = json.decodeFromString<AppConfig>(call("GET", "/api/config", token))
    fun saveProfile(token: String, p: Profile) = json.decodeFromString<Profile>(call("PUT", "/api/profile", token, json.encodeToString(p)))
    fun trips(token: String) = json.decodeFromString<TripsResponse>(call("GET", "/api/trips", token)).trips
    fun addTrip(token: String, t: Trip) = json.decodeFromString<TripResponse>(call("POST", "/api/trips", token, json.encodeToString(t)))
    /**
     * The reply body is ignored; only a thrown error tells the caller the delete failed.
     */
    fun removeTrip(token: String, id: String) { call("DELETE", "/api/trips/$id", token) }
    fun rides(token: String) = json.decodeFromString<DriverRidesResponse>(call("GET", "/api/rides", token))
    fun ride(token: String, a: DriverRideAction) =
        json.decodeFromString<DriverRideResponse>(call("POST", "/api/rides", token, json.encodeToString(a)))
    fun position(token: String, at: LatLon) { call("POST", "/api/location", token, json.encodeToString(at)) }
}
