package config;

import java.net.URI;

/**
 * What the event tracker's config is built from: the API key, the ingest URL, the flush threshold
 * and the largest batch in bytes. The Java system property stub.server.url, when set, points the
 * ingest host at that server; the URL's path stays.
 */
public class ConfigBuilder {
    public String apiKey;
    public String baseUrl;
    public int flushThreshold = 500;
    public int maxFlushSize = 5 * 1024 * 1024;

    public ConfigBuilder(String apiKey, String baseUrl) {
        this.apiKey = apiKey;
        String server = System.getProperty("stub.server.url");
        this.baseUrl = server == null || baseUrl == null ? baseUrl
                : server.replaceAll("/+$", "") + URI.create(baseUrl).getRawPath();
    }
}
