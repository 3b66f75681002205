// Stand-in for the config server (POST /api/v11) and the ad-record log (GET .../logstores/ad-record-logstore/track),
// which can't be had: on 127.0.0.1, it answers each medium with its config from stubs/config/<medium_id>.json
// (code 404 for an unknown medium) and keeps the query of each ad record it is sent.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    public final List<String> adRecords = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v11", this::config);
        server.createContext("/logstores/ad-record-logstore/track", this::track);
        server.start();
    }

    // points the app's settings at this server
    public StubServer use() {
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("herosdk.config.url", host + "/api/v11");
        System.setProperty("herosdk.log.host", host);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void config(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Path file = Paths.get("stubs/config", JSON.parseObject(body).getString("medium_id") + ".json");
        String reply = Files.exists(file) ? Files.readString(file) : "{\"code\":404,\"msg\":\"unknown medium\"}";
        answer(exchange, reply);
    }

    private void track(HttpExchange exchange) throws IOException {
        adRecords.add(exchange.getRequestURI().getQuery());
        answer(exchange, "");
    }

    private static void answer(HttpExchange exchange, String reply) throws IOException {
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
