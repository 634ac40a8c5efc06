/*
 * Serves files from stubs/api over HTTP on a fixed local port, with a Content-Type chosen by file
 * extension and a 404 for anything outside that folder or not a regular file.
 */
package it.mir.android.radiopopolare.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

/**
 * Stand-in for the radio's API server: a plain file server for the sample files in stubs/api.
 */
public class ApiServer {

    public static final String BASE = "http://127.0.0.1:18089/";
    private static final Path ROOT = Paths.get("stubs/api").toAbsolutePath().normalize();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        server.createContext("/", ApiServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        byte[] body = file.startsWith(ROOT) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        String name = file.getFileName() == null ? "" : file.getFileName().toString();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8"
                : name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Serving " + ROOT + " on " + BASE);
        Thread.currentThread().join();
    }
}
