/*
 * Handles the /trello command for players by showing Trello data in 54-slot chest inventories. The
 * list, board and card subcommands fetch data through the Trello wrapper on an asynchronous Bukkit
 * task. Each then schedules a second task on the main thread that builds named item stacks with
 * lore, adds them and opens the inventory. The organization, wrapper and plugin come from static
 * state that Main sets up.
 */
package com.DraraRa.TrelloCraft.Commands;

import com.DraraRa.TrelloCraft.Core.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.trello4j.model.Action;
import org.trello4j.model.Board;
import org.trello4j.model.Card;
import org.trello4j.model.Organization;

public class TrelloCmd implements CommandExecutor {
	
	/**
	 * Read once when the executor is built, so Main.plugin must already be set; every scheduling
	 * call below uses it.
	 */
	private volatile Plugin plugin = Main.plugin;
	
	/**
	 * The lock covers only this method's body; the scheduled tasks run after it returns and are
	 * outside it.
	 */
	@Override
	public synchronized boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		// Non-players are turned away before any subcommand, help included.
		if(!(cs instanceof Player)){
			cs.sendMessage(Main.Prefix + "§cYou must be a player to use this.");
			return false;
		}
		
		Player p = (Player)cs;
		
		if(args.length > 0){
			// list and help match in any letter case, while board and card must be lower case; an
			// unknown first argument gets no message here.
			if(args[0].equalsIgnoreCase("list")){
				final Organization org = Main.getOrganization();
				// Each board becomes one item, so with 54 slots any boards past the 54th are left
				// out, because addItem's leftovers are ignored.
				final Inventory inv = Bukkit.createInventory(p, 54, trim("§3§oTrello §8> §9" + org.getName()));
				final List<Board> boards = new ArrayList<Board>();
				new BukkitRunnable() {
					public void run() {
						// Runs off the main thread and makes one card request per board after
						// loading the board list.
						boards.addAll(Main.getTrelloWrapper().getBoardsByOrganization(org.getId()));
						final HashMap<Board, List<Card>> boardCards = new HashMap<>();
						for(Board b : boards){
							List<Card> c = Main.getTrelloWrapper().getCardsByBoard(b.getId());
							boardCards.put(b, c);
						}
						// Switches back to the main thread to touch the inventory and player, as
						// the Bukkit API expects.
						new BukkitRunnable(){

							public void run() {
								for(Map.Entry<Board, List<Card>> entry : boardCards.entrySet()){
									List<Card> cards = entry.getValue();
									Board b = entry.getKey();
									int msize = b.getId().length();
									ItemStack stack = new ItemStack(Material.IRON_BLOCK);
									ItemMeta im = stack.getItemMeta();
									im.setDisplayName(b.getName());
									List<String> list = new ArrayList<String>();
									list.add("§bID: §7" + b.getId());
									list.add("§9Cards:");
									for(Card c : cards){
										// The board ID's length is the card-name limit: longer
										// names keep msize - 3 characters plus "...". With a
										// 24-character ID, a 30-character name becomes 21
										// characters and the ellipsis.
										list.add("§3- §f" + (c.getName().length() > msize ? c.getName().substring(0, msize - 3) + "..." : c.getName()));
									}
									im.setLore(list);
									stack.setItemMeta(im);
									inv.addItem(stack);
								}
								p.openInventory(inv);
							}
							
						}.runTask(plugin);
					}
				}.runTaskAsynchronously(plugin);
			}
			else if(args[0].equals("board")){
				if(args.length > 1){
					final List<Card> cards = new ArrayList<>();
					new BukkitRunnable(){

						public void run() {
							final Inventory inv;
							try {
								// If either lookup fails the player is told and nothing opens.
								inv = Bukkit.createInventory(p, 54, trim("§3§oTrello §8> §9" + Main.getOrganization().getName() + "\u00a0§8> §3" + Main.getTrelloWrapper().getBoard(args[1]).getName()));
								cards.addAll(Main.getTrelloWrapper().getCardsByBoard(args[1]));
							} catch(Exception ce){
								p.sendMessage(Main.Prefix + "§cNo board by that name could be found. §eUse §3/trello list §efor a list of existing boards.");
								return;
							}
							final HashMap<Card, List<Card.Label>> cardLabels = new HashMap<>();
							for(Card c : cards){
								cardLabels.put(c, c.getLabels());
							}
							new BukkitRunnable(){
								
								public void run(){
									for(Map.Entry<Card, List<Card.Label>> entry : cardLabels.entrySet()){
										Card c = entry.getKey();
										ItemStack stack = new ItemStack(Material.WOOL, 1, (short)8);
										ItemMeta meta = stack.getItemMeta();
										List<String> strs = new ArrayList<>();
										strs.add("§bID: §7" + c.getId());
										strs.add("§9Labels:");
										// Names longer than the ID length plus three are cut to
										// that length without an ellipsis; with a 24-character ID,
										// a 40-character name keeps 27 characters.
										meta.setDisplayName("§3" + (c.getName().length() > c.getId().length() + 3 ? c.getName().substring(0, c.getId().length() + 3) : c.getName()));
										for(Card.Label l : entry.getValue()){
											strs.add("§9" + l.getName());
										}
										meta.setLore(strs);
										stack.setItemMeta(meta);
										inv.addItem(stack);
									}
									p.openInventory(inv);
								}
								
							}.runTask(plugin);
						}
						
					}.runTaskAsynchronously(plugin);
				} else {
					cs.sendMessage(Main.Prefix + "§cNo board name specified! §eUse §3/trello help§e for help.");
				}
			} else if(args[0].equals("card")){
				if(args.length > 1){
					new BukkitRunnable(){

						@Override
						public void run() {
							Card c = null;
							try {
								c = Main.getTrelloWrapper().getCard(args[1]);
							} catch(Exception e){
								p.sendMessage(Main.Prefix + "§cInvalid card ID!");
							}
							if(c != null){
								List<Action> ac = Main.getTrelloWrapper().getActionsByCard(c.getId());
								Board b = Main.getTrelloWrapper().getBoardByCard(c.getId());
								// c is assigned twice, so this copy is what lets the anonymous
								// task capture it.
								Card finalC = c;
								new BukkitRunnable(){
									public void run(){
										Inventory inv = Bukkit.createInventory(p, 54, trim("§9" + b.getName() + " §8> " + finalC.getName()));
										for(Action action : ac){
											// Only comment actions become glass items; other
											// action types are skipped.
											if(action.getType().equals("commentCard")){
												Action.Data d = action.getData();
												ItemStack stack = new ItemStack(Material.GLASS);
												ItemMeta im = stack.getItemMeta();
												im.setDisplayName("§eComment by: §6" + action.getMemberCreator().getFullName());
												List<String> lore = new ArrayList<>();
												// The wrap width is the display name's length minus
												// its two 2-character colour codes. For a creator
												// named "Ann Lee" that is 23 - 4 = 19 columns.
												lore.addAll(getParts(d.getText(), im.getDisplayName().length() - 4, "§f"));
												im.setLore(lore);
												stack.setItemMeta(im);
												inv.addItem(stack);
											}
										}
										p.openInventory(inv);
									}
								}.runTask(plugin);
							}
						}
						
					}.runTaskAsynchronously(plugin);
				} else {
					p.sendMessage(Main.Prefix + "§cToo few arguments! Required: /trello card [card]");
					return false;
				}
			} else if(args[0].equalsIgnoreCase("help")){
				sendHelp(cs);
			}
		}
		else {
			cs.sendMessage(Main.Prefix + "§cToo few arguments! §eUse §3/trello help§e for help.");
		}
		return true;
	}
	
	//Trims a string to the valid InventoryView length
	private String trim(String s){
		// Surrounding whitespace goes first; a title still over 32 characters keeps its first 31,
		// trimmed again, so a 40-character title ends at 31 or fewer.
		String form = s.trim();
		if(form.length() > 32){
			form = form.substring(0, 31).trim();
		}
		return form;
	}
	
	//Sends usages to the user as /trello help
	private void sendHelp(CommandSender cs){
		cs.sendMessage(Main.Prefix + "§eCommand usages:");
		cs.sendMessage(new String[]{"§3/trello board §b[board] §e- Shows you all cards in a board.", "§3/trello card §b[board] [card] §e- Shows you all comments in a card (in a board).", "§3/trello list §e- Shows you all boards in your organization."});
	}
	
	//Puts a line into a list of strings of a maximum size
	private List<String> getParts(String string, int ps, String pref){
		List<String> parts = new ArrayList<>();
		// WordUtils.wrap breaks at spaces to fit ps columns where it can; each resulting line gets
		// a white colour-code prefix.
		String form = WordUtils.wrap(string, ps);
		String[] spt = form.split("\n");
		for(String s : spt){
			parts.add("§f" + s);
		}
		return parts;
	}
	
}
