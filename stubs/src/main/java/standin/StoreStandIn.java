/*
 * Stand-in for the store's web service, which commands game servers and can't be had here. It
 * answers, on a port of this machine, from a JSON data file of stores and their purchases (a
 * sample: stubs/store-sample.json):
 *   GET  /prod/deliveries/get-details/?storeId=..     the store's domain; 404 for an unknown store
 *   POST /prod/deliveries/get-next?signature=..       the store's purchases that have no status yet
 *   POST /prod/deliveries/update-status?signature=..  records and prints the status of a purchase
 * A POST answers 401 unless its signature is the hex HMAC-SHA256 of its body under the key chained
 * from the store's secret, the day (year-month from 0-day), its organisation and the store.
 * The catalogue of the store whose apiKey the server-api-key header holds (401 for none), where
 * service is "<first>:<second>":
 *   POST /game/config                                the shop's shopUrl
 *   GET  /shop/shopconfig/                           service, shopId, shopKey, currencySymbol
 *   GET  /shop/products/list/all                     the products, as listData
 *   GET  /portal/package/<second>                    the packages of the products
 *   GET  /portal/store/<first>/<second>/<shopId>     the categories, as store.categories
 * Start: java -cp stand-in-server.jar standin.StoreStandIn <port> <data file>
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StoreStandIn {
    private static final Gson GSON = new Gson();
    private final Data data;

    static class Data {
        List<Store> stores;
    }

    static class Store {
        String storeId;
        String organisationId;
        String apiKey;
        String apiSecret;
        String domain;
        List<JsonObject> deliveries;
        String shopUrl;
        String service;
        String shopId;
        String shopKey;
        String currencySymbol;
        List<JsonObject> listData;
        List<JsonObject> packages;
        List<JsonObject> categories;
    }

    private StoreStandIn(Data data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Store stand-in on http://localhost:" + server.getAddress().getPort());
    }

    /**
     * Serves the data file on the port (0: any free one) until the returned server is stopped.
     */
    public static HttpServer start(int port, File dataFile) throws IOException {
        StoreStandIn store = new StoreStandIn(GSON.fromJson(Files.readString(dataFile.toPath()), Data.class));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                store.answer(exchange);
            } catch (RuntimeException | GeneralSecurityException e) {
                e.printStackTrace();
            }
        });
        server.start();
        return server;
    }

    private void answer(HttpExchange exchange) throws IOException, GeneralSecurityException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        if (path.equals("/prod/deliveries/get-details/")) {
            Store store = find(query.get("storeId"));
            reply(exchange, store == null ? 404 : 200, store == null ? "{}" : GSON.toJson(Map.of("domain", store.domain)));
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/prod/deliveries/get-next") || path.equals("/prod/deliveries/update-status")) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            Store store = find(request.get("storeIdentifier").getAsString());
            if (store == null || !signature(store, body).equals(query.get("signature"))) {
                reply(exchange, 401, "{}");
            } else if (path.endsWith("get-next")) {
                reply(exchange, 200, GSON.toJson(store.deliveries.stream().filter(delivery -> !delivery.has("status")).toList()));
            } else {
                String reference = request.get("paymentReference").getAsString();
                String status = request.get("status").getAsString();
                store.deliveries.stream().filter(delivery -> delivery.get("paymentReference").getAsString().equals(reference))
                    .forEach(delivery -> delivery.addProperty("status", status));
                System.out.println("Store stand-in: purchase " + reference + " of " + store.storeId + " is " + status);
                reply(exchange, 200, "{}");
            }
            return;
        }
        String apiKey = exchange.getRequestHeaders().getFirst("server-api-key");
        Store store = data.stores.stream().filter(candidate -> candidate.apiKey.equals(apiKey)).findFirst().orElse(null);
        if (store == null) {
            reply(exchange, 401, "{}");
            return;
        }
        String[] service = store.service.split(":");
        Object answer = Map.of(
            "/game/config", Map.of("shopUrl", store.shopUrl),
            "/shop/shopconfig/", Map.of("service", store.service, "shopId", store.shopId, "shopKey", store.shopKey, "currencySymbol", store.currencySymbol),
            "/shop/products/list/all", Map.of("listData", store.listData),
            "/portal/package/" + service[1], Map.of("packages", store.packages),
            "/portal/store/" + service[0] + "/" + service[1] + "/" + store.shopId, Map.of("store", Map.of("categories", store.categories))
        ).get(path);
        reply(exchange, answer == null ? 404 : 200, GSON.toJson(answer == null ? Map.of() : answer));
    }

    private Store find(String storeId) {
        return data.stores.stream().filter(store -> store.storeId.equals(storeId)).findFirst().orElse(null);
    }

    private static String signature(Store store, String body) throws GeneralSecurityException {
        LocalDate today = LocalDate.now();
        String key = hmac(store.apiSecret, today.getYear() + "-" + (today.getMonthValue() - 1) + "-" + today.getDayOfMonth());
        key = hmac(key, store.organisationId);
        key = hmac(key, store.storeId);
        return hmac(key, body);
    }

    private static String hmac(String key, String message) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return HexFormat.of().formatHex(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
