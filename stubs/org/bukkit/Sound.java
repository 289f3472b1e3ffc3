/* Stand-in of the Bukkit host: the sounds the plug-in plays. */
package org.bukkit;

public enum Sound { NOTE_PLING }
