package com.eldelix.main.network.dtos;

public class ConfigResponse {
    /**
     * @desc The shop url.
     *
     * */
    public String shopUrl;
    /**
     * @desc The API session.
     * */
    public String plApiSession;
    /**
     * @desc The products promoted in the store.
     * */

    public PromotedProduct[] promotedProducts;

    /**
     * Field names match JSON keys through Gson; missing keys leave fields null.
     */
    public String nextUrl;
    /**
     * @desc The URL to validate tokens.
     * */
    public String validateUrl;
    /**
     * @desc The URL to confirm command delivery.
     *
     * */
    public String deliveryEventUrl;
}
