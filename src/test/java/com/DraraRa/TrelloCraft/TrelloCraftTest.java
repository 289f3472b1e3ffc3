/*
 * Runs the plug-in end to end. start writes an optional config.yml into a temporary plugins folder
 * and builds a Server that loads the plug-in plugin.yml names. type then feeds command or click
 * lines and checks what the server and player print into one shared buffer, and assertLogged
 * checks what the TrelloCraft logger received. Every test calls start first, because type, slotOf
 * and the @After method use the server and player it sets.
 */
package com.DraraRa.TrelloCraft;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import com.DraraRa.MenuAPI.Components.Menu;
import com.DraraRa.MenuAPI.Core.MenuAPI;
import com.DraraRa.TrelloCraft.Core.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.logging.*;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.trello4j.Trello;

/** Runs the plug-in in the host stand-in against stubs/trello.json. */
public class TrelloCraftTest {
	/**
	 * Shared by the good config and the short-token case, so the authorize URL check can look for
	 * this key.
	 */
	private static final String KEY = "Key: a3f0c9e1d2b4a6c8e0f1a2b3c4d5e6f7\n";
	private static final String GOOD = KEY + "Token: c9d8e7f6a5b4c3d2e1f0a9b8c7d6e5f4a3b2c1d0e9f8a7b6c5d4e3f2a1b0c9d8\nOrgID: 5a1b2c3d4e5f6a7b8c9d0e1f\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Held in a field so the named logger stays alive; JavaPlugin.getLogger asks for the same
	 * name, so the plug-in's records reach this handler.
	 */
	private final Logger logger = Logger.getLogger("TrelloCraft");
	private final ByteArrayOutputStream logBytes = new ByteArrayOutputStream();
	private final Handler handler = new StreamHandler(logBytes, new SimpleFormatter());
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private Server server;
	private Player player;
	private JavaPlugin plugin;

	@Before
	public void listen() {
		// The logger is global by name, so the handler is added per test and removed in stop,
		// which keeps records from leaking between tests.
		logger.addHandler(handler);
	}

	@After
	public void stop() {
		logger.removeHandler(handler);
		server.stop();
	}

	private void start(String config) throws Exception {
		if (config != null) {
			// The data folder is the plugins folder plus the plug-in name, so the file must sit
			// under TrelloCraft.
			Files.createDirectories(folder.getRoot().toPath().resolve("TrelloCraft"));
			Files.write(folder.getRoot().toPath().resolve("TrelloCraft/config.yml"), config.getBytes(UTF_8));
		}
		PrintStream out = new PrintStream(bytes, true, "UTF-8");
		server = new Server(folder.getRoot(), out);
		player = new Player(out);
		// load enables the plug-in and runs main tasks until no async task is left, so onEnable's
		// work is done when start returns.
		plugin = server.load();
	}

	private String type(String line, String... expected) {
		bytes.reset();
		// input runs queued tasks until idle, so async Trello results are printed before the
		// buffer is read.
		server.input(player, line);
		String out = new String(bytes.toByteArray(), UTF_8);
		for (String part : expected) assertTrue(out, out.contains(part));
		return out;
	}

	private void assertLogged(String... expected) {
		// StreamHandler buffers, so records reach logBytes only after a flush; logBytes is never
		// reset, so earlier records count too.
		handler.flush();
		for (String part : expected) assertTrue(logBytes.toString(), logBytes.toString().contains(part));
	}

	private int slotOf(String displayName) {
		for (int i = 0;; i++) {
			ItemStack item = player.getOpenInventory().getItem(i);
			if (item != null && displayName.equals(item.getItemMeta().getDisplayName())) return i;
		}
	}

	@Test
	public void firstLaunchWritesDefaultConfigThenFailsToConnect() throws Exception {
		start(null);
		// The path is relative, so the test needs the project root as working directory; the
		// written file must equal the bundled one byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/resources/config.yml")),
				Files.readAllBytes(new File(folder.getRoot(), "TrelloCraft/config.yml").toPath()));
		assertLogged("CREATED DATA", "Failed");
		assertFalse(plugin.isEnabled());
	}

	@Test
	public void shortTokenLogsAuthorizeUrlAndRegistersNothing() throws Exception {
		start(KEY + "Token: ab\n");
		assertLogged("authorize?key=a3f0c9e1d2b4a6c8e0f1a2b3c4d5e6f7&name=&expiration");
		assertFalse(plugin.isEnabled());
		type("/trello list", "disabled");
		player.openInventory(Bukkit.createInventory(player, 54, "§3§oTrello"));
		assertFalse(type("click 0").contains("cancelled"));
	}

	@Test
	public void goodDetailsConnectAndWrongOrganizationFails() throws Exception {
		start(GOOD);
		assertLogged("Connected to organization \"" + MenuAPI.ANSI_CYAN + "DraraCraft Builders");
		assertTrue(plugin.isEnabled());
		server.stop();
		start(GOOD.replace("OrgID: 5a1b", "OrgID: 0a1b"));
		assertLogged("Failed");
		assertFalse(plugin.isEnabled());
	}

	@Test
	public void listShowsBoardsWithCutCardNames() throws Exception {
		start(GOOD);
		// A long card name is cut: the expected line keeps its first 21 characters and adds ...,
		// while the 16-character name stays whole.
		type("/trello list", "Player opens \"§3§oTrello §8> §9draracraft\"",
				"IRON_BLOCK:0 \"Server Tasks\"\n      §bID: §75b00000000000000000000a1\n      §9Cards:",
				"§3- §fFix spawn portal", "§3- §fAdd a shop to the mar...\n");
	}

	@Test
	public void boardShowsCardsWithLabels() throws Exception {
		start(GOOD);
		String out = type("/trello board 5b00000000000000000000a1", "Player opens \"§3§oTrello §8> §9draracraft\u00a0§8>\"",
				"WOOL:8 \"§3Fix spawn portal\"\n      §bID: §75c00000000000000000000c1\n      §9Labels:\n      §9bug\n      §9urgent",
				"WOOL:8 \"§3Add a shop to the market sq\"");
		assertEquals(out, 2, out.split("opens").length);
		assertFalse(type("/trello board nope", "No board by that name could be found.").contains("opens"));
		type("/trello board", "No board name specified!");
	}

	@Test
	public void cardShowsWrappedComments() throws Exception {
		start(GOOD);
		Field field = Main.class.getDeclaredField("trelloWrapper");
		field.setAccessible(true);
		Object trello = field.get(null);
		Thread main = Thread.currentThread();
		// Swaps the static trelloWrapper for a proxy that asserts each Trello call runs off the
		// test thread, which also runs the main tasks, then forwards the call to the saved
		// instance.
		field.set(null, Proxy.newProxyInstance(Trello.class.getClassLoader(), new Class<?>[] {Trello.class}, (proxy, method, args) -> {
			assertNotSame("Trello called on the main thread", main, Thread.currentThread());
			return method.invoke(trello, args);
		}));
		String out = type("/trello card 5c00000000000000000000c1", "Player opens \"§9Server Tasks §8> Fix spawn po\"",
				"GLASS:0 \"§eComment by: §6Ann Lee\"\n      §fThe portal frame is\n      §fbroken on the north\n",
				"GLASS:0 \"§eComment by: §6Bob Stone\"\n      §fDone by Friday");
		assertTrue(out, out.split("GLASS").length == 3);
		type("/trello card", "Too few arguments! Required");
		type("/trello card nope", "Invalid card ID!");
	}

	@Test
	public void helpNoArgumentsAndConsoleGetUsage() throws Exception {
		start(GOOD);
		type("/trello help", "Command usages:", "§3/trello list §e-");
		type("/trello", "Too few arguments!");
		// A line without a leading slash comes from the console sender, which is not a Player, so
		// it gets both the error and the usage.
		type("trello list", "Console <- §8[§3Trello§9Craft§8]§f: §cYou must be a player to use this.", "Console <- /trello <list");
	}

	@Test
	public void clicksOpenBoardThenCard() throws Exception {
		start(GOOD);
		type("/trello list");
		// Slot 53 holds no item: the click is still cancelled, but no sound plays.
		assertFalse(type("click 53", "(cancelled)").contains("hears"));
		type("click " + slotOf("Server Tasks"), "(cancelled)", "Player hears NOTE_PLING", "Player opens \"§3§oTrello §8> §9draracraft\u00a0§8>\"");
		type("click " + slotOf("§3Fix spawn portal"), "(cancelled)", "Player opens \"§9Server Tasks §8> Fix spawn po\"");
	}

	@Test
	public void menuJoinsTheRegistryThatEnableMade() throws Exception {
		start(GOOD);
		// Building a Menu adds it to the static registry that MenuAPI's constructor made during
		// enable.
		Menu menu = new Menu(Bukkit.createInventory(player, 9, "menu"));
		assertTrue(MenuAPI.getMenuRegistry().getMenus().contains(menu));
	}
}
