/* Stand-in of the Bukkit host: a task run on the host's main thread or on another. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTask(Plugin plugin) {
		plugin.getServer().runTask(this);
	}

	public void runTaskAsynchronously(Plugin plugin) {
		plugin.getServer().runTaskAsynchronously(this);
	}
}
