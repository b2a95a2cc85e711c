package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Stand-in for the semesters server (POST /api/sem, field stream) and the subjects server (POST
 * /api/sub, fields stream and sem), which can't be had here. It answers a JSON array of the rows of
 * its data file (data.tsv beside it) that match the posted fields; an unknown stream or semester gets
 * an empty array. The app's URLs stay as written: the JVM's http.proxyHost and http.proxyPort send
 * them here.
 */
public class StandInServer {

    public static final Path DATA = Path.of("stubs", "server", "data.tsv");

    /** Starts the server on 127.0.0.1 at port (0: any free port) and points the JVM's http proxy at it. */
    public static HttpServer start(int port) throws IOException {
        List<String[]> rows = Files.readAllLines(DATA, StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isEmpty() && !line.startsWith("#"))
                .map(line -> line.split("\t"))
                .toList();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", exchange -> answer(exchange, rows));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private static void answer(HttpExchange exchange, List<String[]> rows) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
        }
        // a row: path, stream, semester ("-" on the semesters path), one JSON object of the answer
        StringJoiner array = new StringJoiner(",", "[", "]");
        for (String[] row : rows) {
            boolean semesterMatches = path.equals("/api/sem") || row[2].equals(fields.get("sem"));
            if (row[0].equals(path) && row[1].equals(fields.get("stream")) && semesterMatches) {
                array.add(row[3]);
            }
        }
        byte[] body = array.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
