/* Stand-in of the Bukkit host: a place in a world; this host has no world. */
package org.bukkit;

public class Location {
}
