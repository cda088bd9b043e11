/*
 * Permission nodes; ADMIN gates the admin lines of the help message.
 */
package com.eldelix.utils;

public enum PLPermissions {

    ADMIN("eldelix.admin");

    String path;

    PLPermissions(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
