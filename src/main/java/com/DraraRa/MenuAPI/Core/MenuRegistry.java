/*
 * Keeps the menus that registered themselves when they were built.
 */
package com.DraraRa.MenuAPI.Core;

import com.DraraRa.MenuAPI.Components.Menu;

import java.util.ArrayList;
import java.util.List;

public class MenuRegistry {
	
	private final List<Menu> menus = new ArrayList<>();
	
	public void register(Menu menu){
		menus.add(menu);
	}
	
	public List<Menu> getMenus(){
		return menus;
	}
	
}
