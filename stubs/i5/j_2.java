// Stand-in for the remote config client (not served).
package i5;

import b4.h_2;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import org.json.JSONObject;

/**
 * Fetch handler: reads the parameters, a JSON object of key → string, over HTTP from the system
 * property remoteconfig.url (default http://localhost:8000/remote_config.json).
 */
public final class j_2 {
    /** Default minimum fetch interval, seconds (12 hours). */
    public static long i = 43200L;

    public final Executor c;
    /** Fetched cache. */
    public final d_2 e;
    public final m_2 g;

    public j_2(Executor c, d_2 fetched, m_2 metadata) {
        this.c = c;
        e = fetched;
        g = metadata;
    }

    /** Fetches now (blocking); the task ends once the fetched container is stored. */
    public h_2<f_2> a() throws Exception {
        String url = System.getProperty("remoteconfig.url", "http://localhost:8000/remote_config.json");
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(10000);
        con.setReadTimeout(10000);
        try {
            int code = con.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code + " from " + url);
            f_2.b_2 b = f_2.b();
            try (InputStream in = con.getInputStream()) {
                b.a = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            b.b = System.currentTimeMillis();
            return e.c(b.a());
        } finally {
            con.disconnect();
        }
    }
}
