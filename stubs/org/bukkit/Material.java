/* Stand-in of the Bukkit host: the materials the plug-in uses. */
package org.bukkit;

public enum Material { IRON_BLOCK, WOOL, GLASS }
