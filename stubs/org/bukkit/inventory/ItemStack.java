/* Stand-in of the Bukkit host: a stack of one material with its meta. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final short durability;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	/**
	 * Gives the stored meta itself, so edits stick without setItemMeta; Bukkit hands back a copy.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		String text = type + ":" + durability + " \"" + meta.getDisplayName() + "\"";
		return meta.getLore() == null ? text : text + "\n      " + String.join("\n      ", meta.getLore());
	}
}
