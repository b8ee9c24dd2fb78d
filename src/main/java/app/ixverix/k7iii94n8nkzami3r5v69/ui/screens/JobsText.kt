package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

/** User-facing labels for the jobs screen. */
internal data class JobsText(
    val tab: String,
    val title: String,
    val waiting: (Int) -> String,
    val empty: String,
    val emptyHint: String,
    val busy: String,
    val busyShort: String,
    val mine: String,
    val overflow: String,
    val rider: String,
    val scheduled: String,
    val accept: String,
    val decline: String,
    val minutes: String,
    val goOnline: String,
    val bannerOne: (Int) -> String,
    val open: String,
)
