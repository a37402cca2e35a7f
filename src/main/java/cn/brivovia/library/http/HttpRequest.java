/*
 * Adds a compression choice and a set of gateways to Request; HttpClient.execute(HttpRequest)
 * reads both to encode the body and decode the answer. The builder counts timeouts in seconds and
 * turns them into the milliseconds Request holds when build is called.
 */
package cn.brivovia.library.http;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * A request for {@link HttpClient} whose builder takes its timeouts in seconds.
 */
public class HttpRequest extends Request {

    public final HttpConstants.RequestOptions.Compression compression;
    public final Set<HttpConstants.RequestOptions.Gateway> gateways;

    HttpRequest(Request.Builder builder, HttpConstants.RequestOptions.Compression compression,
                Set<HttpConstants.RequestOptions.Gateway> gateways) {
        super(builder);
        this.compression = compression;
        // Wraps the given set rather than copying it, so it cannot be changed through this field.
        this.gateways = Collections.unmodifiableSet(gateways);
    }

    public static class Builder extends Request.Builder {
        public HttpConstants.RequestOptions.Compression compression = HttpConstants.RequestOptions.Compression.NONE;
        final Set<HttpConstants.RequestOptions.Gateway> gateways = EnumSet.noneOf(HttpConstants.RequestOptions.Gateway.class);

        public Builder() {
            // Replaces the parent builder's millisecond defaults with 15, the unit build expects
            // here being seconds.
            connectTimeout = 15;
            readTimeout = 15;
        }

        public Builder addHeader(String name, String value) {
            header(name, value);
            return this;
        }

        public Builder withGateway(HttpConstants.RequestOptions.Gateway... gateways) {
            // Gateways add up across calls, and the EnumSet drops duplicates.
            this.gateways.addAll(Arrays.asList(gateways));
            return this;
        }

        @Override
        public HttpRequest build() {
            Request.Builder copy = new Request.Builder();
            copy.url = url;
            copy.body = body;
            // Seconds become milliseconds here, so a readTimeout of 15 gives 15000. Writing into a
            // separate builder keeps this builder's values in seconds if build is called again.
            copy.connectTimeout = connectTimeout * 1000;
            copy.readTimeout = readTimeout * 1000;
            copy.headers.putAll(headers);
            return new HttpRequest(copy, compression, gateways);
        }
    }
}
