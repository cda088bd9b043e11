package com.eldelix.main.network.dtos;

/**
 * Serialized by Gson with these field names as keys.
 */
public class ValidateRequest {
    /**
     * @desc The transaction token.
     * */
    public String token;
    /**
     * @desc The verification secret.
     *
     * */
    public String secret;
}
