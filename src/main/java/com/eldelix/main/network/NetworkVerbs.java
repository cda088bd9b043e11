/*
 * HTTP methods; Network sends a constant's name() as the request method.
 */
package com.eldelix.main.network;

public enum NetworkVerbs {
    POST, GET, PUT, DELETE, OPTIONS, HEAD, CONNECT, TRACE, PATCH
}
