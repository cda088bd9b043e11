package com.eldelix.main.network;

/**
 * @desc The endpoints the plugin calls.
 * */
public enum Endpoints {
    /**
     * @desc Get metadata concerning the current store.
     *
     * */
    CONFIG("https://api.store.example/game/config"),
    /**
     * @desc The register endpoint.
     * */
    REGISTER("https://register.store.example/test/register"),
    /**
     * Used to validate the API-Key/store and fetch the url endpoints of the servers domain.
     * */
    SERVER_DETAILS("https://details.store.example/prod");

    private String path;

    /**
     * Each constant stores a fixed absolute URL, so changing an endpoint means editing the
     * constant here.
     */
    Endpoints(String path){
        this.path = path;
    }

    public String getUrl() {
        return path;
    }
}
