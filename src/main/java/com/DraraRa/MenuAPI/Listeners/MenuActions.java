/*
 * Declares a Bukkit listener whose inventory click handler has an empty body.
 */
package com.DraraRa.MenuAPI.Listeners;

import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class MenuActions implements Listener{

	public void onClick(InventoryClickEvent event){
		
		
		
	}
	
}
