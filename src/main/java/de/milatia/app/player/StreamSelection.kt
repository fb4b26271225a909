package de.milatia.app.player

import de.milatia.app.data.Settings

import org.schabi.newpipe.extractor.stream.StreamInfo

/** Stream-Auswahl für [PlayerManager.startStreams] mit Zielhöhe [target]. */
internal fun StreamSelector.pick(info: StreamInfo, target: Int, s: Settings, audioOnly: Boolean): Selection =
    StreamSelector.forPlayback(info, target, s.codec, s.audioQuality, audioOnly)
