/*
 * Stand-in for org.bukkit.World (a Minecraft world): the stand-in server has one, with nothing in it.
 */
package org.bukkit;

public class World {
}
