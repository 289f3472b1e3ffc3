/* Stand-in of the Bukkit host: a plug-in's command, run by the executor the plug-in set. */
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
	private final String usage;
	private final Plugin plugin;
	private CommandExecutor executor;

	public PluginCommand(String usage, Plugin plugin) {
		this.usage = usage;
		this.plugin = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** False from the executor sends the usage; an exception, a short error. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!plugin.isEnabled() || executor == null) {
			sender.sendMessage("Cannot execute command '" + label + "': the plug-in is disabled.");
			return;
		}
		try {
			if (!executor.onCommand(sender, this, label, args)) sender.sendMessage(usage.replace("<command>", label));
		} catch (RuntimeException e) {
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}
}
