package breachservice;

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
import java.nio.file.Paths;

/**
 * Local replacement of the breach-lookup web service (the real one cannot be reached here).
 * It answers GET /api/v3/breachedaccount/{address} and /api/v3/pasteaccount/{address} with the
 * file data/{lookup}/{address}.json, or 404 when the address has none, and serves the logos
 * under /logos/. "{base}" in a data file becomes this server's own address.
 *
 * Run from the project root: java stubs/breach-service/breachservice/BreachService.java [port]
 */
public final class BreachService {
    private final HttpServer server;
    private final Path root;

    public BreachService(Path root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v3/", this::lookup);
        server.createContext("/logos/", this::logo);
        server.start();
    }

    /** The base address the app's "breach_service_url" setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v3/";
    }

    public void stop() {
        server.stop(0);
    }

    private void lookup(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().substring("/api/v3/".length()).split("/", 2);
        Path file = parts.length < 2 ? null : root.resolve("data").resolve(parts[0])
                .resolve(URLDecoder.decode(parts[1], StandardCharsets.UTF_8).toLowerCase() + ".json");
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "application/json", new byte[0]);
            return;
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String body = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", base);
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private void logo(HttpExchange exchange) throws IOException {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "image/png", new byte[0]);
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BreachService service = new BreachService(Paths.get("stubs", "breach-service"), port);
        System.out.println("Breach service at " + service.baseUrl());
    }
}
