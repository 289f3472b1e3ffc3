/*
 * Starts the plugin: it creates the MenuAPI, writes a default config on first run, and stops with
 * setup instructions when the configured token is too short. Otherwise it connects to Trello with
 * the configured key and token and loads the organization named by OrgID. Only after that does it
 * register the /trello executor and the inventory click listener. TrelloCmd reads the static
 * plugin, wrapper and organization it stores.
 */
package com.DraraRa.TrelloCraft.Core;

import com.DraraRa.MenuAPI.Core.MenuAPI;
import com.DraraRa.TrelloCraft.Commands.TrelloCmd;
import com.DraraRa.TrelloCraft.Events.InventoryClickListener;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;
import org.trello4j.Trello;
import org.trello4j.TrelloImpl;
import org.trello4j.model.Organization;

public class Main extends JavaPlugin {
	
	public static Main plugin;
	
	private static MenuAPI menuAPI;
	
	private static Trello trelloWrapper;
	
	public static String Prefix = "§8[§3Trello§9Craft§8]§f: ";
	
	private static Organization org;
	
	public static Organization getOrganization(){
		return org;
	}
	
	public static Trello getTrelloWrapper(){
		return trelloWrapper;
	}
	
	public static MenuAPI getMenuAPI(){
		return menuAPI;
	}
	
	@Override
	public void onEnable(){
		// Set first, because later lines here and TrelloCmd's field initializer read it.
		plugin = this;
		
		menuAPI = new MenuAPI(this);
		
		boolean firstlaunch = false, notoken = false;
		// Only a missing config.yml counts as a first launch; copyDefaults plus saveDefaultConfig
		// writes the default config to disk.
		if(!new File(getDataFolder() + "/config.yml").exists()){
			getConfig().options().copyDefaults(true);
			saveDefaultConfig();
			getLogger().info("Creating new config as it did not exist.");
			firstlaunch = true;
		}
		// notoken is set only when this is not a first launch and Token has two characters or
		// fewer. On a first launch, execution goes on to the connection attempt with the newly
		// saved values.
		if(!firstlaunch && getConfig().getString("Token").length() <= 2) notoken = true;
		
		String key = plugin.getConfig().getString("Key");
		String token = plugin.getConfig().getString("Token");
		//Token authorization
		if(firstlaunch){
			this.getLogger().info("««««<<<< CREATED DATA >>>>»»»»");
			this.getLogger().info("To complete the prestart process,");
			this.getLogger().info("follow the instructions in your config.yml!");
		}
		if(notoken){
			this.getLogger().info("********** Pre-start complete! **********\n");
			this.getLogger().info("To set up this plugin on your server,");
			this.getLogger().info("follow the instructions provided in");
			this.getLogger().info("your config.yml file. This plugin will");
			this.getLogger().info("now disable. DO NOT FORGET TO GO");
			this.getLogger().info("TO THE URL BELOW TO GET THE ACCESS TOKEN!\n");
			this.getLogger().info("GO HERE FOR TOKEN: " + MenuAPI.ANSI_CYAN + "https://trello.com/1/authorize?key=" + key + "&name="
									+ plugin.getServer().getIp() 
									+ "&expiration=never&response_type=token&scope=read,write" + "\n" + MenuAPI.ANSI_RESET);
						
			this.getLogger().info("*****************************************");
			// Disabling and returning here leaves the command and listener unregistered.
			this.setEnabled(false);
			return;
		}
		
		try {
			trelloWrapper = new TrelloImpl(key, token);
			// A failure in creating the wrapper, fetching the organization or reading its display
			// name lands in the catch below.
			org = trelloWrapper.getOrganization(plugin.getConfig().getString("OrgID"));
			this.getLogger().info(MenuAPI.ANSI_BOLD_ON + MenuAPI.ANSI_YELLOW + "Connected to organization \"" + MenuAPI.ANSI_CYAN + org.getDisplayName()
								+ MenuAPI.ANSI_YELLOW + "\"!" + MenuAPI.ANSI_BOLD_OFF + MenuAPI.ANSI_RESET);
		} catch(Exception e){
			this.getLogger().severe(MenuAPI.ANSI_BOLD_ON + MenuAPI.ANSI_RED + "Failed" 
					+ MenuAPI.ANSI_PURPLE + " to connect to Trello account and organization! Are any of the details incorrect? "
					+ MenuAPI.ANSI_PURPLE + "Shutting down..." + MenuAPI.ANSI_BOLD_OFF + MenuAPI.ANSI_RESET);
			e.printStackTrace();
			// Same shutdown as the missing-token case: the plugin is disabled with nothing
			// registered.
			this.setEnabled(false);
			return;
		}
		
		//Loading commands
		getServer().getPluginCommand("trello").setExecutor(new TrelloCmd());
		
		//Registering event listeners
		getServer().getPluginManager().registerEvents(new InventoryClickListener(), plugin);
	}
	
	@Override
	public void onDisable(){
		
	}
	
}
