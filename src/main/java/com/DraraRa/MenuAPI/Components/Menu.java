/*
 * Registers each newly constructed menu with the MenuAPI registry inside its constructor.
 */
package com.DraraRa.MenuAPI.Components;

import com.DraraRa.MenuAPI.Core.MenuAPI;

import org.bukkit.inventory.Inventory;

public class Menu {

	Inventory inventory;
	
	public Menu(Inventory inv){
		inventory = inv;
		MenuAPI.getMenuRegistry().register(this);
	}
	
}
