/*
 * Immutable snapshot of the player state, with flags for playing, buffering, waiting for the
 * network and completion, plus position and duration in milliseconds and two float preload values.
 * The no-argument form gives an all-false, all-zero snapshot. Equality covers every field, so two
 * snapshots compare equal only when nothing changed, and the hash follows the same fields.
 */
package de.milatia.app.player;

/**
 * Snapshot of the player's playback state.
 */
public final class PlaybackProgress {
    public final boolean isPlaying, buffering, waitingForNetwork, complete;
    public final long positionMs, durationMs;
    public final float preloaded;
    public final float preloadedUntil;

    /**
     * Argument order puts the two preload floats before waitingForNetwork and complete, unlike the
     * field declarations, so callers must follow this order.
     */
    public PlaybackProgress(
        final boolean isPlaying,
        final boolean buffering,
        final long positionMs,
        final long durationMs,
        final float preloaded,
        final float preloadedUntil,
        final boolean waitingForNetwork,
        final boolean complete
    ) {
        this.isPlaying = isPlaying;
        this.buffering = buffering;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.preloaded = preloaded;
        this.preloadedUntil = preloadedUntil;
        this.waitingForNetwork = waitingForNetwork;
        this.complete = complete;
    }

    /**
     * Every flag is false and every number is zero, so this snapshot is not playing, not buffering
     * and not complete.
     */
    public PlaybackProgress() {
        this(false, false, 0L, 0L, 0f, 0f, false, false);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof PlaybackProgress)) return false;
        final PlaybackProgress other = (PlaybackProgress) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which agrees with
        // Float.hashCode used below.
        return isPlaying == other.isPlaying
            && buffering == other.buffering
            && positionMs == other.positionMs
            && durationMs == other.durationMs
            && Float.compare(preloaded, other.preloaded) == 0
            && Float.compare(preloadedUntil, other.preloadedUntil) == 0
            && waitingForNetwork == other.waitingForNetwork
            && complete == other.complete;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(isPlaying);
        result = result * 31 + Boolean.hashCode(buffering);
        result = result * 31 + Long.hashCode(positionMs);
        result = result * 31 + Long.hashCode(durationMs);
        result = result * 31 + Float.hashCode(preloaded);
        result = result * 31 + Float.hashCode(preloadedUntil);
        result = result * 31 + Boolean.hashCode(waitingForNetwork);
        result = result * 31 + Boolean.hashCode(complete);
        return result;
    }

    @Override
    public String toString() {
        return "PlaybackProgress(isPlaying=" + isPlaying + ", buffering=" + buffering
            + ", positionMs=" + positionMs + ", durationMs=" + durationMs
            + ", preloaded=" + preloaded + ", preloadedUntil=" + preloadedUntil
            + ", waitingForNetwork=" + waitingForNetwork + ", complete=" + complete + ")";
    }
}
