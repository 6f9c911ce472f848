/*
 * Stand-in for the purchase backend (host side): one HTTP server on 127.0.0.1, on a free port.
 * POST /api/purchase/google/subscription/validate keeps the token's subscription as active;
 * GET /api/purchase/google/subscription/query?subscription=a,b answers [{subscriptionId, active}];
 * POST /report keeps the purchase report and answers {"result":true}, or false while refusing.
 */
package com.teltano.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseBackend {
    private static final String API = "/api/purchase/google/subscription/";
    private final HttpServer server;
    /** Each validated token, as the app sent it. */
    public final List<String> validated = Collections.synchronizedList(new ArrayList<>());
    /** Each report that was sent, accepted or not. */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    public volatile boolean refuseReports;

    public PurchaseBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(API + "validate", exchange -> {
            validated.add(body(exchange));
            answer(exchange, "{}");
        });
        server.createContext(API + "query", exchange -> {
            JSONArray states = new JSONArray();
            String query = exchange.getRequestURI().getQuery();
            try {
                for (String id : query.substring(query.indexOf('=') + 1).split(",")) {
                    states.put(new JSONObject().put("subscriptionId", id).put("active", isActive(id)));
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            answer(exchange, states.toString());
        });
        server.createContext("/report", exchange -> {
            reports.add(body(exchange));
            answer(exchange, "{\"result\":" + !refuseReports + "}");
        });
        server.start();
    }

    private boolean isActive(String subscriptionId) throws JSONException {
        synchronized (validated) {
            for (String token : validated) {
                if (subscriptionId.equals(new JSONObject(token).optString("subscriptionId"))) return true;
            }
        }
        return false;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
