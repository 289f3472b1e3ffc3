/* Stand-in of the Bukkit host: a class whose @EventHandler methods take events. */
package org.bukkit.event;

public interface Listener {
}
