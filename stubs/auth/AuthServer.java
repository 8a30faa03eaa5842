/* Stand-in for the app's sign-in/licence server, not that service: it answers every request with an
 * empty JSON array, so every login is refused. Run: java stubs/auth/AuthServer.java PORT */
package auth;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public final class AuthServer {
    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
    }
}
