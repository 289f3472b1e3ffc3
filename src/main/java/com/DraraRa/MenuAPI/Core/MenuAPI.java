/*
 * Entry point of the MenuAPI: a plug-in creates it once, which makes the menu registry that new
 * menus join and registers the menu click listener. Also holds the ANSI escape strings that colour
 * console log lines.
 */
package com.DraraRa.MenuAPI.Core;

import com.DraraRa.MenuAPI.Listeners.MenuActions;

import org.bukkit.plugin.Plugin;

public class MenuAPI {
	
	public static final String ANSI_RESET = "\u001B[0m";
	public static final String ANSI_RED = "\u001B[31m";
	public static final String ANSI_YELLOW = "\u001B[33m";
	public static final String ANSI_PURPLE = "\u001B[35m";
	public static final String ANSI_CYAN = "\u001B[36m";
	public static final String ANSI_BOLD_ON = "\u001B[1m";
	public static final String ANSI_BOLD_OFF = "\u001B[22m";
	
	private static MenuRegistry menuRegistry;
	
	public MenuAPI(Plugin plugin){
		menuRegistry = new MenuRegistry();
		plugin.getServer().getPluginManager().registerEvents(new MenuActions(), plugin);
	}
	
	public static MenuRegistry getMenuRegistry(){
		return menuRegistry;
	}
	
}
