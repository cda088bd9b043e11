/*
 * Stand-in for org.bukkit.permissions.Permission (a server permission node). The stand-in server
 * gives ops and the console every permission and other players none, so a node holds nothing.
 */
package org.bukkit.permissions;

public class Permission {
    public Permission(String name) {
    }
}
