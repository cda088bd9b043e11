package com.eldelix.main.network;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * @desc Generic helper to make HTTP requests with JSON bodies mapped to POJOs.
 * */
public class Network {

    /**
     * Request without headers or body.
     * @param responseClass The response class.
     * @param networkVerb The network verb.
     * @param url The URL.
     * */
    public <ResponseT> ResponseT makeRequest(Class<ResponseT> responseClass, NetworkVerbs networkVerb, String url) {
        // A null headers map is passed on, so no request properties are added.
        return makeRequest(responseClass, networkVerb, url, null);
    }

    /**
     * Request without a body.
     *
     * @param responseClass The responses class.
     * @param networkVerb The network verb.
     * @param url The URL.
     * @param headers the headers.
     * */
    public <ResponseT> ResponseT makeRequest(Class<ResponseT> responseClass, NetworkVerbs networkVerb, String url, HashMap<String, String> headers) {
        // A null body leaves the connection in input-only mode, with no output stream opened.
        return makeRequest(responseClass, networkVerb, url, headers, null);
    }
    /**
     * Main method. Makes the request from beginning to end.
     *
     * @param responseClass The class the response will be represented by.
     * @param networkVerb The network verb.
     * @param url The URL.
     * @param headers Request headers.
     * @param body The request body.
     *
     * @return The result as a ResponseT, or null if responseClass is null or any exception occurred.
     * */
    public <ResponseT, RequestT> ResponseT makeRequest(Class<ResponseT> responseClass, NetworkVerbs networkVerb, String url, HashMap<String, String> headers, RequestT body) {

        // Every failure, including non-2xx responses whose input stream throws, is swallowed and
        // becomes a null return, so callers cannot tell an error from a null response class.
        try {
            URL request = new URL(url);

            HttpURLConnection connection = (HttpURLConnection) request.openConnection();
            // The enum constant name is used directly as the HTTP method, so constants must match
            // method names exactly.
            connection.setRequestMethod(networkVerb.name());

            // Add headers, if any headers have been given
            if(headers != null) {
                for (String header : headers.keySet())
                    connection.addRequestProperty(header, headers.get(header));
            }

            // Add body, if a body has been given
            if(body != null) {
                // Output must be enabled before getOutputStream is called, or the connection
                // refuses to send a body.
                connection.setDoOutput(true);

                String jsonRequest = new Gson().toJson(body);

                try(OutputStream os = connection.getOutputStream()) {
                    // getBytes uses the platform default charset, so non-ASCII JSON depends on the
                    // server's encoding.
                    os.write(jsonRequest.getBytes());
                    os.flush();
                }
            }

            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            // readLine drops line breaks, so a multi-line body is joined into one line; JSON
            // parsing is unaffected.
            while ((inputLine = in.readLine()) != null)
                response.append(inputLine);
            in.close();

            String json = response.toString();

            // The response is still read fully before this check, so a null class sends the
            // request and only discards the result.
            if(responseClass == null)
                return null;

            return new Gson().fromJson(json, responseClass);

        } catch (Exception e) {
            return null;
        }
    }
}
