/*
 * Turns clicks in chest menus titled with the colored "Trello" prefix into Trello commands. Every
 * click there is cancelled. Clicking an iron block or wool with damage value 8 schedules a task
 * that runs "trello board" or "trello card" as the player, passing the item's first lore line with
 * its ID prefix removed.
 */
package com.DraraRa.TrelloCraft.Events;

import com.DraraRa.TrelloCraft.Core.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class InventoryClickListener implements Listener {
	private Plugin plugin = Main.plugin;

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		final Player p = (Player) event.getWhoClicked();
		Inventory inv = event.getInventory();

		if (inv.getName().startsWith("§3§oTrello")) {
			final ItemStack is = event.getCurrentItem();
			// Cancelled for every click in the menu, even on empty slots, so no item can be moved.
			event.setCancelled(true);

			if (is != null && (is.getType() == Material.IRON_BLOCK || is.getType() == Material.WOOL && is.getDurability() == 8) && is.getItemMeta().getLore() != null) {
				(new BukkitRunnable() {
					public void run() {
						if (is.getType() == Material.IRON_BLOCK) {
							// A first lore line of "§bID: §7abc" yields "trello board abc".
							Bukkit.dispatchCommand(p,
									"trello board " + event.getCurrentItem().getItemMeta().getLore().get(0).replace("§bID: §7", ""));

							p.playSound(p.getLocation(), Sound.NOTE_PLING, 3, 1);
						}

						else if (is.getType() == Material.WOOL && is.getDurability() == 8) {
							Bukkit.dispatchCommand(p,
									"trello card " + event.getCurrentItem().getItemMeta().getLore().get(0).replace("§bID: §7", ""));

							p.playSound(p.getLocation(), Sound.NOTE_PLING, 3, 1);
						}
					}
				}).runTask(this.plugin);
			}
		}
	}
}
