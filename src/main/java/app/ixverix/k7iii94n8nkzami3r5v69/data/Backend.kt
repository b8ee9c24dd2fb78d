package app.ixverix.k7iii94n8nkzami3r5v69.data

/** Server addresses used by the app. */
object Backend {
    // Base URL of the backend.
    const val BASE_URL = "https://fare-site.example"

    // Public site URL.
    const val SITE_URL = "https://fare-site.example"
}
