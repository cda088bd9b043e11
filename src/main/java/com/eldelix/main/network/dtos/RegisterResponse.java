/*
 * Holds apiSecret; the package-private constructor stops other packages from creating one
 * directly.
 */
package com.eldelix.main.network.dtos;

public class RegisterResponse {
    public String apiSecret;
    RegisterResponse() { }

    public String getApiSecret() {
        return apiSecret;
    }
}
