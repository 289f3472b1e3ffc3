/* Stand-in of the Bukkit host: a command that plugin.yml declares. */
package org.bukkit.command;

public class Command {
}
