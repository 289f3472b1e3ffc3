/* Stand-in of the Bukkit host: loads the plug-in that plugin.yml names and runs its commands, events and tasks. */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File pluginsFolder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final BlockingQueue<Runnable> mainTasks = new LinkedBlockingQueue<>();
	private final ExecutorService asyncTasks = Executors.newCachedThreadPool();
	private final AtomicInteger asyncRunning = new AtomicInteger();
	private JavaPlugin plugin;

	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		Bukkit.server = this;
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, (String) description.get("name"), new File(pluginsFolder, (String) description.get("name")));
		((Map<String, Map<String, String>>) description.get("commands"))
				.forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"), plugin)));
		plugin.setEnabled(true);
		runTasks();
		return plugin;
	}

	/**
	 * Fixed empty string; Bukkit returns the IP the server settings bind to, empty only when none
	 * is set.
	 */
	public String getIp() {
		return "";
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void runTask(Runnable task) {
		mainTasks.add(task);
	}

	public void runTaskAsynchronously(Runnable task) {
		asyncRunning.incrementAndGet();
		asyncTasks.execute(() -> {
			try {
				task.run();
			} finally {
				asyncRunning.decrementAndGet();
			}
		});
	}

	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	/** "/..." comes from the player, "click N" clicks slot N, the rest comes from the console. */
	public void input(Player player, String line) {
		if (line.startsWith("/")) {
			dispatch(player, line.substring(1));
		} else if (line.startsWith("click ")) {
			InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(line.substring(6).trim()));
			pluginManager.callEvent(event);
			out.println("Player clicks " + line.substring(6) + (event.isCancelled() ? " (cancelled)" : ""));
		} else if (!line.trim().isEmpty()) {
			dispatch(message -> out.println("Console <- " + message), line);
		}
		runTasks();
	}

	/** Runs main-thread tasks until no async task is running or queued. */
	public void runTasks() {
		try {
			while (true) {
				Runnable task = mainTasks.poll(10, TimeUnit.MILLISECONDS);
				if (task != null) task.run();
				else if (asyncRunning.get() == 0 && mainTasks.isEmpty()) return;
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void stop() {
		// Only the plug-in is disabled; Bukkit's disable also unregisters its listeners and
		// cancels its tasks.
		plugin.setEnabled(false);
		asyncTasks.shutdown();
	}
}
