/* Stand-in of the Bukkit host: the player; what it is sent, sees and hears is printed. */
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
	private final PrintStream out;
	private Inventory openInventory = new Inventory(36, "container.crafting");

	public Player(PrintStream out) {
		this.out = out;
	}

	@Override
	public void sendMessage(String message) {
		out.println("Player <- " + message);
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		out.println("Player opens " + inventory);
	}

	/**
	 * Returns the Inventory itself; Bukkit returns an InventoryView over the top and bottom
	 * inventories.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public Location getLocation() {
		return new Location();
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		out.println("Player hears " + sound);
	}
}
