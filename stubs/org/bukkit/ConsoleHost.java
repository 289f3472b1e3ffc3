/* Stand-in of the Bukkit host: the console start; enables the plug-in, then reads input lines until "stop". */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;

public class ConsoleHost {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		Player player = new Player(System.out);
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.input(player, line);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		server.stop();
	}
}
