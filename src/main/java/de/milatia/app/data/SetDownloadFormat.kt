/*
 * Settings transforms that write one String setting (written from its caller, ui/player/PlayerViewLambda0
 * ids 25-26): id 16 the download video container, 17 the download audio format.
 */
package de.milatia.app.data

class SetDownloadFormat(private val value: String, private val id: Byte) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val settings = input as Settings
        return when (id.toInt()) {
            16 -> settings.copy(downloadVideoFormat = value)
            else -> settings.copy(downloadAudioFormat = value)
        }
    }
}
