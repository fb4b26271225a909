/*
 * The NewPipe Extractor's Downloader on the shared Net.client: every request of the extractor goes
 * through OkHttp (and so through the stand-in setting), and the size of each answer is added to the
 * traffic counters of Store, mobile or Wi-Fi after Net.metered, as InnerTube does.
 */
package de.milatia.app.net;

import de.milatia.app.data.Store;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;

/** Downloader des Extractors über den gemeinsamen OkHttp-Client. */
public final class NetDownloader extends Downloader {
    @Override
    public Response execute(final Request request) throws IOException {
        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url());
        for (final Map.Entry<String, List<String>> header : request.headers().entrySet()) {
            for (final String value : header.getValue()) builder.addHeader(header.getKey(), value);
        }
        final byte[] data = request.dataToSend();
        builder.method(request.httpMethod(), data != null ? RequestBody.create(data, null) : null);
        try (okhttp3.Response resp = Net.client.newCall(builder.build()).execute()) {
            // The body is counted in characters, like InnerTube's answers.
            final String body = resp.body().string();
            (Net.metered.getValue() ? Store.INSTANCE.getPendingMobile() : Store.INSTANCE.getPendingWifi())
                .addAndGet(body.length());
            return new Response(resp.code(), resp.message(), resp.headers().toMultimap(), body,
                resp.request().url().toString());
        }
    }
}
