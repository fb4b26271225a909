package de.milatia.app.data

import kotlinx.serialization.Serializable

/** User preferences; every field has a default, so missing entries decode to it. */
@Serializable
data class Settings(

    val theme: ThemeChoice = ThemeChoice.NEON,
    val darkMode: DarkMode = DarkMode.SYSTEM,
    /** Quality target per network (height in px). */
    val qualityWifi: Int = 720,
    val qualityMobile: Int = 360,
    /** Preload mode per network. */
    val preloadWifi: PreloadMode = PreloadMode.FULL,
    val preloadMobile: PreloadMode = PreloadMode.FULL,
    val codec: CodecPref = CodecPref.SAVER,
    /** Preferred audio quality. */
    val audioQuality: AudioQuality = AudioQuality.NORMAL,
    /** Thumbnail size on Wi-Fi / mobile. */
    val thumbsWifi: ThumbQuality = ThumbQuality.HIGH,
    val thumbsMobile: ThumbQuality = ThumbQuality.LOW,
    val cacheLimitMb: Int = 1024,
    val downloadHeight: Int = 720,
    /** Container formats for downloaded video and audio. */
    val downloadVideoFormat: String = "MP4",
    val downloadAudioFormat: String = "M4A",
    val backgroundPlay: Boolean = true,
    /** Enter picture-in-picture automatically. */
    val autoPip: Boolean = true,
    /** Remember playback position across sessions (resume). */
    val resumePlayback: Boolean = true,
    /** Play an already downloaded copy instead of re-streaming. */
    val preferDownloaded: Boolean = true,
    /** Share watch history with YouTube. */
    val reportHistory: Boolean = true,
    val sponsorBlock: Boolean = true,
    val sponsorCategories: Set<String> = setOf("sponsor", "selfpromo", "interaction"),
    /** Hide YouTube Shorts. */
    val hideShorts: Boolean = true,
    /** Hide videos you've already watched. */
    val hideWatched: Boolean = true,
    /** Resolution caps for Shorts playback (height in px). */
    val shortsQualityWifi: Int = 360,
    val shortsQualityMobile: Int = 240,
    /** Show the like/dislike ratio. */
    val showDislikes: Boolean = true,
    /** Player gesture-hint counter. */
    val gestureHints: Int = 0,
    /** Bumped when the look changes significantly. */
    val designVersion: Int = 0,
    /** Selected app icon, or "" for the default. */
    val appIcon: String = "",
    /** Check for app updates automatically. */
    val autoUpdateCheck: Boolean = true,
    val lastUpdateCheck: Long = 0,
)
