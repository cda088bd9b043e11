/*
 * Polls the delivery service every ten seconds on its own thread until stopWatching clears the
 * loop flag. Each pass signs the request body with a key built by chaining HMAC-SHA256 over the
 * secret, the day, the organisation and the store, posts it, hands every returned delivery to the
 * event handler, and posts a signed status confirmation carrying the handler's answer. Any
 * exception in a pass is dropped and the next pass starts after the usual wait.
 */
package com.eldelix.eventwatcher;

import com.google.gson.Gson;
import com.eldelix.eventinterface.Event;
import com.eldelix.eventinterface.EventResponse;
import com.eldelix.eventinterface.EventType;
import com.eldelix.eventinterface.IEventHandler;
import com.eldelix.main.network.Network;
import com.eldelix.main.network.NetworkVerbs;
import com.eldelix.main.network.dtos.NewDeliveryConfirmation;
import com.eldelix.main.network.dtos.NewDeliveryRequestBody;
import com.eldelix.main.network.dtos.NewDeliveryResponse;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class EldeLixLoop implements Runnable{
    private volatile boolean loop = true;
    private String apiKey;
    private String apiSecret;
    private String organisationIdentifier;
    private String storeIdentifier;
    IEventHandler handler;
    Network network;
    public EldeLixLoop(String apiKey, String apiSecret, String organisationIdentifier, String storeIdentifier, IEventHandler handler){
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.organisationIdentifier = organisationIdentifier;
        this.storeIdentifier = storeIdentifier;
        this.handler = handler;
        this.network = new Network();
    }
    @Override
    public void run(){
        while(loop) {
            try {
                // The wait comes first, so the first request goes out ten seconds after start, and
                // stopWatching takes effect only after the current sleep and pass finish.
                Thread.sleep(10000);
                // Lets get a new delivery
                LocalDateTime now = LocalDateTime.now();
                String dtNow = now.getYear() + "-" + (now.getMonthValue() - 1) + "-" + now.getDayOfMonth();
                NewDeliveryRequestBody body = new NewDeliveryRequestBody();
                body.apiKey = apiKey;
                body.storeIdentifier = storeIdentifier;
                // Epoch milliseconds, set per request, and part of the signed JSON.
                body.timestamp = Instant.now().toEpochMilli();
                // The signature is computed over this Gson text of the body.
                String jsonBody = new Gson().toJson(body);

                // The signing key is chained through date, organisation and store before signing the body
                String signingKey = calculateHMAC(apiSecret, dtNow);
                signingKey = calculateHMAC(signingKey, organisationIdentifier);
                signingKey = calculateHMAC(signingKey, storeIdentifier);
                // Each step uses the previous hex string as key bytes, so the final signature is
                // the hex HMAC of the JSON under a key that depends on all four inputs.
                String signature = calculateHMAC(signingKey, jsonBody);

                String uri = "https://deliveries.shop-service.example/prod/deliveries/get-next?signature=" + signature.toString();
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                NewDeliveryResponse[] responses = network.makeRequest(NewDeliveryResponse[].class, NetworkVerbs.POST, uri, headers, body);
                // A null result ends the pass; the next iteration sleeps again before polling.
                if (responses == null) {
                    continue;
                }
                for (NewDeliveryResponse response : responses) {
                    // Deliveries are handled in array order, each confirmed before the next one is
                    // handled.
                    EventResponse eventResponse = handler.triggerEvent(new Event(EventType.PLAYER_PURCHASE, response));

                    NewDeliveryConfirmation confirmationBody = new NewDeliveryConfirmation();
                    confirmationBody.apiKey = apiKey;
                    confirmationBody.storeIdentifier = storeIdentifier;
                    confirmationBody.paymentReference = response.paymentReference;
                    confirmationBody.timestamp = Instant.now().toEpochMilli();
                    // The status sent back is the value carried by the handler's delivery
                    // response.
                    confirmationBody.status = eventResponse.getResponse().getResponse();

                    String jsonConfirmationBody = new Gson().toJson(confirmationBody);

                    // The key is derived again from the date string taken at the start of the
                    // pass, so a pass that crosses midnight still signs with the earlier day.
                    String confirmSigningKey = calculateHMAC(apiSecret, dtNow);
                    confirmSigningKey = calculateHMAC(confirmSigningKey, organisationIdentifier);
                    confirmSigningKey = calculateHMAC(confirmSigningKey, storeIdentifier);
                    String confirmSignature = calculateHMAC(confirmSigningKey, jsonConfirmationBody);

                    String responseUri = "https://deliveries.shop-service.example/prod/deliveries/update-status?signature=" + confirmSignature;
                    // No response type is passed, so the reply is not read; the poll request's
                    // headers map is reused.
                    network.makeRequest(null, NetworkVerbs.POST, responseUri, headers, confirmationBody);
                }
            } catch (Exception ignored) {
            }
        }
    }
    public void stopWatching(){
        loop = false;
    }
    /**
     * Returns the lowercase hex HMAC-SHA256 of message keyed by secret, both as platform-default
     * bytes; prints the stack trace and returns null if anything throws.
     */
    public static String calculateHMAC(String secret, String message) {
        try {
            byte[] hmacSha256 = calcHmacSha256(secret.getBytes(), message.getBytes());
            return Hex.encodeHexString(hmacSha256);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Any failure in algorithm lookup, key setup or hashing is rethrown wrapped in a
     * RuntimeException.
     */
    public static byte[] calcHmacSha256(byte[] secretKey, byte[] message) {
        byte[] hmacSha256 = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey, "HmacSHA256");
            mac.init(secretKeySpec);
            hmacSha256 = mac.doFinal(message);
        } catch (Exception e) {
            throw new RuntimeException("Failed to calculate hmac-sha256", e);
        }
        return hmacSha256;
    }

    private final static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    /**
     * Writes each byte as two uppercase hex digits, high nibble first; 0x3A gives "3A", and the
     * 0xFF mask turns a negative byte such as -1 into "FF" rather than a negative index.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }
}
