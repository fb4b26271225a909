/*
 * Exposes a download in progress as a media3 data source that reads from the partly filled file
 * while the download runs. open finds the active StreamFetcher in FetcherRegistry.active by the
 * URI's last path segment, asks it to fetch from the requested position, and works out how many
 * bytes to serve. read then serves bytes only from the stretch already on disk, as reported by the
 * fetcher's RangeSet under its lock. When no bytes are there yet, read asks for that position
 * again and waits on the lock in 300 ms steps. close marks the transfer ended and drops the
 * fetcher reference.
 */
package de.milatia.app.fetch;

import android.net.Uri;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.io.InterruptedIOException;

import kotlin.text.StringsKt;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

public final class FetcherDataSource extends BaseDataSource {
    public static final FetcherDataSource$Companion Companion = new FetcherDataSource$Companion();
    /**
     * Bytes left to serve for the open spec; -1 means the length is unknown and reads are not
     * capped.
     */
    public long bytesRemaining;
    public StreamFetcher fetcher;
    public boolean opened;
    public long position;
    public Uri uri;

    public FetcherDataSource(boolean isNetwork) {
        super(isNetwork);
    }

    /**
     * What ProgressiveMediaSource.Factory takes for fetch://s/<key> URIs: a new source per load.
     * The bytes come from the fetcher's local file, so the source is not a network source.
     */
    public static final class Factory implements DataSource.Factory {
        @Override
        public DataSource createDataSource() {
            return new FetcherDataSource(false);
        }
    }

    @Override
    public final void close() {
        // transferEnded is paired with the transferStarted call in open, so it runs only when open
        // got that far.
        if (this.opened) {
            this.opened = false;
            transferEnded();
        }
        this.fetcher = null;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final long open(DataSpec data) {
        Uri uri = data.uri;
        this.uri = uri;
        // The last path segment is the key into the active-fetcher map; a URI without one ends
        // the open with an IOException.
        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment == null) {
            _UtilJvmKt$$ExternalSyntheticLambda0.m$2(data.uri, "Ungültige URI ");
            return 0L;
        }
        StreamFetcher streamFetcher;
        // The registry map is read under the registry's monitor, so the lookup does not race other
        // code that locks the registry while changing the map.
        synchronized (FetcherRegistry.INSTANCE) {
            streamFetcher = FetcherRegistry.active.get(lastPathSegment);
        }
        if (streamFetcher == null) {
            _UtilJvmKt$$ExternalSyntheticLambda0.m$2("Kein aktiver Download für ".concat(lastPathSegment));
            return 0L;
        }
        this.fetcher = streamFetcher;
        transferInitializing(data);
        long startPosition = data.position;
        this.position = startPosition;
        // Tells the fetcher where playback wants data before any read, so downloading can begin at
        // a seek target.
        streamFetcher.requestFrom(startPosition);
        long total = streamFetcher.total;
        long length = data.length;
        // An unset length (-1) becomes what is left of a known total; for example, total 1000 and
        // position 400 gives 600, while an unknown total (0 or less) keeps -1.
        if (length == -1) {
            length = total > 0 ? total - this.position : -1L;
        }
        this.bytesRemaining = length;
        this.opened = true;
        transferStarted(data);
        return this.bytesRemaining;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int bytesRead;
        if (length == 0) {
            return 0;
        }
        long remaining = this.bytesRemaining;
        // Once a bounded read has served every byte, end of input is reported.
        if (remaining == 0) {
            return -1;
        }
        StreamFetcher streamFetcher = this.fetcher;
        if (streamFetcher == null) {
            _UtilJvmKt$$ExternalSyntheticLambda0.m$2("nicht geöffnet");
            return 0;
        }
        // Only a known remaining count shortens the request; for example, 600 left and a 8192-byte
        // buffer reads at most 600.
        if (remaining > 0) {
            length = (int) Math.min(length, remaining);
        }
        // Polls until data arrives, the end is reached or the thread is interrupted; each pass
        // either returns or waits up to 300 ms.
        while (!Thread.currentThread().isInterrupted()) {
            long readPosition = this.position;
            long total = streamFetcher.total;
            // Reading proceeds while the total is unknown (below 1) or the position is still
            // before it; at or past a known total the branch below reports end of input.
            if (1 > total || total > readPosition) {
                long contiguousEnd;
                synchronized (streamFetcher.lock) {
                    // Gives the end of the downloaded stretch that holds readPosition, or
                    // readPosition itself when that byte is not on disk yet.
                    contiguousEnd = streamFetcher.ranges.contiguousEnd(readPosition);
                }
                if (contiguousEnd > readPosition) {
                    int toRead = (int) Math.min(length, contiguousEnd - readPosition);
                    synchronized (streamFetcher.fileLock) {
                        // The released check and the seek-and-read share fileLock, so the file is
                        // not released in the middle of this read and no other seek on raf
                        // intervenes.
                        if (streamFetcher.released) {
                            throw new IOException("Fetcher geschlossen");
                        }
                        streamFetcher.raf.seek(readPosition);
                        bytesRead = 0;
                        // Keeps reading until toRead is filled or the file returns nothing more; a
                        // short result is still served.
                        while (bytesRead < toRead) {
                            int read = streamFetcher.raf.read(buffer, offset + bytesRead, toRead - bytesRead);
                            if (read <= 0) {
                                break;
                            }
                            bytesRead += read;
                        }
                    }
                    // Records how far playback has read, and wake is called only when
                    // aheadLimitBytes is set to a finite value.
                    streamFetcher.lastReadPos = readPosition + bytesRead;
                    if (streamFetcher.aheadLimitBytes != Long.MAX_VALUE) {
                        streamFetcher.wake();
                    }
                } else if (streamFetcher.state == StreamFetcher.State.COMPLETE) {
                    bytesRead = -1;
                } else {
                    bytesRead = 0;
                }
            } else {
                bytesRead = -1;
            }
            // bytesRemaining shrinks only while it is a known count; at -1 it stays unbounded.
            if (bytesRead > 0) {
                this.position += bytesRead;
                long bytesLeft = this.bytesRemaining;
                if (bytesLeft > 0) {
                    this.bytesRemaining = bytesLeft - bytesRead;
                }
                bytesTransferred(bytesRead);
                return bytesRead;
            }
            if (bytesRead < 0) {
                return -1;
            }
            if (streamFetcher.state == StreamFetcher.State.FAILED) {
                String lastError = streamFetcher.lastError;
                // A failure whose error text starts with "HTTP 4" ends the read with an IOException
                // instead of waiting; any other failure falls through to a new request
                // and another wait.
                if (lastError != null && StringsKt.startsWith(lastError, "HTTP 4", false)) {
                    _UtilJvmKt$$ExternalSyntheticLambda0.m$2(ObjectListKt$$ExternalSyntheticOutline0.m("Stream nicht verfügbar (", streamFetcher.lastError, ")"));
                    return 0;
                }
            }
            // Asks again from the current position, since the fetcher may have moved elsewhere
            // after a seek or a failure.
            streamFetcher.requestFrom(this.position);
            synchronized (streamFetcher.lock) {
                try {
                    // The wait is capped at 300 ms, so the loop re-checks the ranges and the
                    // interrupt flag even when no notify arrives.
                    streamFetcher.lock.wait(300L);
                } catch (InterruptedException unused) {
                    // Restores the interrupt flag before throwing, so callers up the stack can
                    // still see the interrupt.
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException();
                }
            }
        }
        throw new InterruptedIOException();
    }
}
