/*
 * Holds fixed configuration strings twice: once as compile-time constants and again as a
 * name-to-value map for lookup by key.
 */
package app.ixverix.k7iii94n8nkzami3r5v69

/** Build-time configuration values for the backend services. */
object Config {
    const val EXPO_PUBLIC_PROJECT_ID: String = "PROJECT_ID_PLACEHOLDER"

    const val EXPO_PUBLIC_RORK_API_BASE_URL: String = "https://api-backend.example"

    const val EXPO_PUBLIC_RORK_APP_KEY: String = "APP_KEY_PLACEHOLDER"

    const val EXPO_PUBLIC_RORK_AUTH_URL: String = "https://api.rork.com"

    const val EXPO_PUBLIC_RORK_FUNCTIONS_URL: String = "https://functions-backend.example"

    const val EXPO_PUBLIC_TEAM_ID: String = "TEAM_ID_PLACEHOLDER"

    const val EXPO_PUBLIC_TOOLKIT_URL: String = "https://toolkit.rork.com"

    /**
     * Repeats each constant's name and literal rather than referring to the constants, so changing
     * a value means changing its map entry too; the keys match the constant names exactly, seven
     * entries in all.
     */
    val allValues: Map<String, String> = mapOf(
        "EXPO_PUBLIC_PROJECT_ID" to "PROJECT_ID_PLACEHOLDER",
        "EXPO_PUBLIC_RORK_API_BASE_URL" to "https://api-backend.example",
        "EXPO_PUBLIC_RORK_APP_KEY" to "APP_KEY_PLACEHOLDER",
        "EXPO_PUBLIC_RORK_AUTH_URL" to "https://api.rork.com",
        "EXPO_PUBLIC_RORK_FUNCTIONS_URL" to "https://functions-backend.example",
        "EXPO_PUBLIC_TEAM_ID" to "TEAM_ID_PLACEHOLDER",
        "EXPO_PUBLIC_TOOLKIT_URL" to "https://toolkit.rork.com"
    )
}
