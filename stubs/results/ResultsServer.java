// Stand-in for the 2D and 3D results server, which can't be had here. It serves ApiService's four
// calls on this machine from a JSON data file such as example.json beside it.
package results;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class ResultsServer {
    private static final Random RANDOM = new Random();

    /** Starts: java results.ResultsServer [data file] [port]. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? args[0] : "stubs/results/example.json",
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("serving on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Serves the data file on 127.0.0.1 at the port, or at a free one for port 0. */
    public static HttpServer start(String dataFile, int port) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The results of the date asked for; a date the file lacks had no draw: "--" everywhere.
        server.createContext("/2d/result", exchange -> {
            Map<String, String> query = query(exchange);
            JsonElement day = data.getAsJsonObject("results")
                    .get(query.get("year") + "-" + query.get("month") + "-" + query.get("day"));
            reply(exchange, day != null ? day : noDraw());
        });
        // The live number: the last digit of the set, then the last digit of the value's whole part.
        server.createContext("/2d/sync", exchange -> {
            JsonObject sync = data.getAsJsonObject("sync").deepCopy();
            String set = sync.get("set").getAsString();
            String value = sync.get("value").getAsString().split("\\.")[0];
            sync.addProperty("number", set.substring(set.length() - 1) + value.substring(value.length() - 1));
            reply(exchange, sync);
        });
        server.createContext("/3d", exchange -> reply(exchange, data.get("threeD")));
        server.createContext("/gift", exchange -> {
            JsonObject gift = new JsonObject();
            gift.addProperty("number", String.format("%02d", RANDOM.nextInt(100)));
            reply(exchange, gift);
        });
        server.start();
        return server;
    }

    private static JsonObject noDraw() {
        JsonObject draw = new JsonObject();
        for (String field : new String[] {"result", "modern", "internet"}) {
            draw.addProperty(field, "--");
        }
        JsonObject day = new JsonObject();
        day.add("morning", draw);
        day.add("afternoon", draw);
        return day;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void reply(HttpExchange exchange, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
