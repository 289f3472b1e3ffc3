/* Stand-in of the Bukkit host: a titled row of slots. */
package org.bukkit.inventory;

public class Inventory {
	private final String name;
	private final ItemStack[] items;

	public Inventory(int size, String name) {
		this.name = name;
		this.items = new ItemStack[size];
	}

	public String getName() {
		return name;
	}

	/** Puts the stack into the first empty slot; with none, it is left out. */
	public void addItem(ItemStack stack) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				items[i] = stack;
				return;
			}
		}
	}

	public ItemStack getItem(int slot) {
		return slot >= 0 && slot < items.length ? items[slot] : null;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("\"" + name + "\"");
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) text.append("\n  ").append(i).append(": ").append(items[i]);
		}
		return text.toString();
	}
}
