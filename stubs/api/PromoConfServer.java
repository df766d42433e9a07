// Stand-in for the promo-config API server, which can't be had here: it answers
// /album/xmly_promote/conf on this machine. Start it with: java stubs/api/PromoConfServer.java [port]
package api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PromoConfServer {

    /** Each request seen: its path, app-id and Content-Type. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public PromoConfServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/album/xmly_promote/conf", exchange -> {
            String appId = exchange.getRequestHeaders().getFirst("app-id");
            String seen = exchange.getRequestURI().getPath() + " app-id=" + appId
                    + " Content-Type=" + exchange.getRequestHeaders().getFirst("Content-Type");
            received.add(seen);
            System.out.println(seen);
            // The app names itself by app-id; without one there is no config to give.
            byte[] body = (appId == null ? "{\"code\":400,\"msg\":\"app-id missing\"}"
                    : "{\"code\":0,\"app_id\":\"" + appId + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(appId == null ? 400 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PromoConfServer server = new PromoConfServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Promo config stand-in on http://localhost:" + server.port());
    }
}
