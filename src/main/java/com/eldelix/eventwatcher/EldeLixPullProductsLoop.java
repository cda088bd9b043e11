/*
 * Periodically fetches shop configuration, the product list, package data and store categories and
 * publishes them through getProducts. The first pass runs at once; after a pass where every call
 * succeeded it waits twenty minutes, otherwise it retries after ten seconds. The configuration
 * call must come first, because its service, shop id and shop key feed the headers of the product
 * call and the paths of the package and categories calls. Results reach the shared PulledProducts
 * only when all four calls succeed; otherwise its fields are set to null.
 */
package com.eldelix.eventwatcher;

import com.eldelix.eventinterface.IEventHandler;
import com.eldelix.eventinterface.PulledProducts;
import com.eldelix.main.network.Network;
import com.eldelix.main.network.NetworkVerbs;
import com.eldelix.main.network.dtos.ConfigResponse;

import java.util.HashMap;

public class EldeLixPullProductsLoop implements Runnable {
    volatile boolean loop = true;
    /**
     * Each holds the latest result of its call and keeps the earlier value when a later call
     * throws, since it is assigned only on a normal return.
     */
    PulledProducts.ConfigurationRequest configurationRequest;
    PulledProducts.ProductRequest productRequest;
    PulledProducts.PackageRequest packageRequest;
    PulledProducts.CategoriesList categoriesList;
    private ConfigResponse config;
    private String apiKey;
    IEventHandler handler;
    Network network;
    private PulledProducts retrievedProducts;
    public EldeLixPullProductsLoop(ConfigResponse config, String apiKey, String apiSecret, IEventHandler handler) {
        this.config = config;
        this.apiKey = apiKey;
        this.handler = handler;
        this.network = new Network();
    }
    /**
     * first lets the initial pass skip the sleep and create the result object; apiCallSuccess
     * picks the wait before the next pass.
     */
    boolean first = true;
    boolean apiCallSuccess = true;
    @Override
    public void run(){
        while(loop) {
            if (first){
                // Created once, so getProducts hands out the same object across passes and only
                // its fields change.
                retrievedProducts = new PulledProducts();
                first = false;
            }
            else {
                if (apiCallSuccess)
                {
                    try {
                        // An interrupt ends the sleep early and the pass continues at once; it
                        // does not stop the loop.
                        Thread.sleep(1200000); //Loop every 20mins after initial pull
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    try {
                        System.out.println("Retrying Product request in 10 seconds");
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reset every pass so a failure affects only the pass it happens in.
            apiCallSuccess = true;
            String PLSTUri = "https://api.shop-service.example/shop/shopconfig/";
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("server-api-key", apiKey);
            // config is read on every pass, so the constructor must be given a non-null
            // ConfigResponse.
            headers.put("Origin", config.shopUrl);
            headers.put("referer", config.shopUrl);
            try {
                configurationRequest = makeConfigurationRequest(PLSTUri, headers);
            }
            catch (Exception ex){
                apiCallSuccess = false;
            }
            // If the configuration call threw, these headers come from the previous pass's
            // configuration, or are left out when none was ever fetched.
            if (configurationRequest != null) {
                headers.put("pl-service", configurationRequest.service);
                headers.put("pl-shopid", configurationRequest.shopId);
                headers.put("pl-shopkey", configurationRequest.shopKey);
            }
            PLSTUri = "https://api.shop-service.example/shop/products/list/all";
            try {
                productRequest = makeProductRequest(PLSTUri, headers);
            }
            catch (Exception ex){
                apiCallSuccess = false;
            }
            // The package and categories endpoints get only the API key header, so the map is
            // cleared and refilled.
            headers.clear();
            headers.put("server-api-key", apiKey);
            PLSTUri = "https://api.shop-service.example/portal/package/";
            try {
                // Any exception here, including one caused by a missing configuration, marks the
                // whole pass as failed.
                packageRequest = makePackageRequest(PLSTUri, headers);
            }
            catch (Exception ex){
                apiCallSuccess = false;
            }
            PLSTUri = "https://api.shop-service.example/portal/store/";
            try {
                categoriesList = makeCategoriesRequest(PLSTUri, headers);
            }
            catch (Exception ex){
                apiCallSuccess = false;
            }
            if (apiCallSuccess) {
                retrievedProducts.categoriesList = categoriesList;
                retrievedProducts.packageRequest = packageRequest;
                retrievedProducts.productRequest = productRequest;
                retrievedProducts.configurationResponse = configurationRequest;
            }
            else {
                retrievedProducts.categoriesList = null;
                retrievedProducts.packageRequest = null;
                retrievedProducts.productRequest = null;
                retrievedProducts.configurationResponse = null;
            }
        }
    }
    public void stopWatching(){
        loop = false;
    }
    public PulledProducts.ConfigurationRequest makeConfigurationRequest(String uri, HashMap<String, String> headers){
        return network.makeRequest(PulledProducts.ConfigurationRequest.class, NetworkVerbs.GET, uri, headers);
    }
    public PulledProducts.ProductRequest makeProductRequest(String uri, HashMap<String, String> headers){
        return network.makeRequest(PulledProducts.ProductRequest.class, NetworkVerbs.GET, uri, headers);
    }
    public PulledProducts.PackageRequest makePackageRequest(String uri, HashMap<String, String> headers){
        // The part of service after its first colon is appended, so a service of "x:y" requests
        // the base path followed by "y".
        return network.makeRequest(PulledProducts.PackageRequest.class, NetworkVerbs.GET, uri + configurationRequest.service.split(":")[1], headers);
    }
    public PulledProducts.CategoriesList makeCategoriesRequest(String uri, HashMap<String, String> headers){
        // Builds base path, first part, second part and shop id joined by slashes; service "x:y"
        // with shop id "s" gives a path ending in "x/y/s".
        return network.makeRequest(PulledProducts.CategoriesList.class, NetworkVerbs.GET, uri + configurationRequest.service.split(":")[0] + "/" + configurationRequest.service.split(":")[1] + "/" + configurationRequest.shopId, headers);
    }
    /**
     * Returns null until the loop's first pass has begun, then the same object each time, whose
     * fields may change between reads.
     */
    public PulledProducts getProducts(){
        return retrievedProducts;
    }
}
