// Stand-in for the app's servers, which cannot be had here: one HTTP server on loopback that the
// app reaches through the JVM's proxy settings (http.proxyHost/http.proxyPort). It routes each
// request by its path to a service that answers from the stand-in's own data in stubs/data/standin.
package com.calletro.standin;

import com.calletro.crypto.EncryptionService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers every service's routes into the shared static map before the server exists, then binds
 * to an ephemeral loopback port once, while later calls only re-point the proxy properties. Each
 * request's path picks a Route, which gets the parsed body and query. Its answer's toString is
 * sent as JSON, a Status gives only its code, and any other failure gives 400 with the message.
 * Routes read their data and decrypt fields through the two static helpers.
 */
public final class StandInServer {

    /** One server call: the JSON body (empty when none was sent) and the query parameters. */
    public interface Route {
        Object answer(JSONObject body, Map<String, String> query) throws JSONException;
    }

    /** Thrown by a route for an HTTP status other than 200, such as 404 for no results. */
    public static final class Status extends RuntimeException {
        final int code;

        public Status(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    private static final Map<String, Route> routes = new HashMap<>();
    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server once and points the JVM's HTTP proxy at it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            AppInformation.register(routes);
            ProviderService.register(routes);
            PaymentService.register(routes);
            EligibilityService.register(routes);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String text;
        try {
            URI uri = exchange.getRequestURI();
            Route route = routes.get(uri.getPath());
            if (route == null)
                throw new Status(404);
            Object answer = route.answer(readBody(exchange.getRequestBody()), parseQuery(uri.getRawQuery()));
            text = answer.toString();
        } catch (Status e) {
            code = e.code;
            text = "";
        } catch (JSONException | RuntimeException e) {
            code = 400;
            text = String.valueOf(e.getMessage());
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject readBody(InputStream in) throws JSONException, IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        String body = buffer.toString(StandardCharsets.UTF_8).trim();
        return body.isEmpty() ? new JSONObject() : new JSONObject(body);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null)
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        return values;
    }

    /** Reads one of the stand-in's data files from stubs/data/standin. */
    public static Object data(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
            return new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)).nextValue();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in data " + name, e);
        }
    }

    /**
     * Decrypts a field with the key and id the app encrypts with (its Base64 may hold line breaks);
     * "" for a value that is empty or not ciphertext.
     */
    static String decrypt(String value) {
        try {
            EncryptionService service = new EncryptionService();
            return value.trim().isEmpty() ? "" : service.decrypt(value.replaceAll("\\s", ""), service.getSecret());
        } catch (Exception e) {
            return "";
        }
    }
}
