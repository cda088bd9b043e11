/*
 * Readiness flag with its token; isReady stays false unless set.
 */
package com.eldelix.main.network.dtos;

public class NextResponse {

    public boolean isReady;
    public String token;
}
