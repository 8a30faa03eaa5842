/*
 * Stand-in for the app's sign-in/licence server. It is not that service: it answers every request
 * with an empty JSON array, so every login and device activation is refused.
 * Run: java stubs/auth/AuthServer.java PORT (it listens on 127.0.0.1 only).
 */
package auth;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class AuthServer {
    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = "[]".getBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("auth stand-in refusing every login on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
