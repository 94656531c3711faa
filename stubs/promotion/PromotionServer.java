// Stand-in for the maker's promotion server (apps.example), which can't be had. It answers the
// app's POSTs with {"data":[...]} from data.json beside it, keyed by path, and serves the icons
// that the data names from icons/ as application/octet-stream; radio.png is not there, so its
// download fails with 404 as a gone icon's would. It listens on 127.0.0.1:80; the
// hosts file in stubs/, given to the JVM as jdk.net.hosts.file, points apps.example there.
package promotion;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

public final class PromotionServer {
    private static final File DIR = new File("stubs/promotion");

    /** Starts the server on 127.0.0.1:80; stop it with stop(0). */
    public static HttpServer start() throws IOException, JSONException {
        final JSONObject data = new JSONObject(
                new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, JSONObject data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File icon = new File(DIR, path);
        byte[] body;
        String type;
        try {
            if (data.has(path)) {
                body = new JSONObject().put("data", data.getJSONArray(path)).toString()
                        .getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else if (path.startsWith("/icons/") && icon.isFile()) {
                body = Files.readAllBytes(icon.toPath());
                type = "application/octet-stream";
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
