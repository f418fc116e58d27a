/*
 * Runs the SimpleManager plug-in end to end on the stub server. Before each test, it loads the
 * compiled plug-in from target/classes and a small Counted plug-in from a temporary folder, then
 * enables both. Tests send command lines and check the replies, the config file on disk and the
 * enable and disable calls Counted records. send joins every message into one newline-separated
 * string. hasPermission answers through the permitted predicate, so a test can narrow permissions
 * before sending.
 */
package me.norlano.SimpleManager;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.*;
import java.util.function.Predicate;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SimpleManagerTest {
	public static class Counted extends JavaPlugin {
		/**
		 * Each onEnable appends + and each onDisable appends -, so the string records the order of
		 * calls.
		 */
		String calls = "";

		public void onEnable() {
			calls += "+";
		}

		public void onDisable() {
			calls += "-";
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Server server = new Server();
	private final PluginManager plugins = server.getPluginManager();
	/**
	 * JavaPlugin.load puts the data folder beside the loaded path, so target/classes with the name
	 * SimpleManager gives this file.
	 */
	private final Path config = Path.of("target/SimpleManager/config.yml");
	private Predicate<String> permitted = name -> true;
	private String messages;
	private JavaPlugin manager;
	private Counted counted;

	@Before
	public void start() throws Exception {
		// Deleted first so each test sees the default config that enabling writes, not one left
		// behind by an earlier test.
		Files.deleteIfExists(config);
		manager = (JavaPlugin) plugins.loadPlugin(new File("target/classes"));
		// This plugin.yml declares no commands, so dispatchCommand never routes a line to Counted.
		Files.writeString(folder.newFile("plugin.yml").toPath(), "name: Counted\nmain: " + Counted.class.getName());
		counted = (Counted) plugins.loadPlugin(folder.getRoot());
		plugins.enablePlugin(manager);
		plugins.enablePlugin(counted);
	}

	private String send(String line) {
		messages = "";
		server.dispatchCommand(new CommandSender() {
			public void sendMessage(String message) {
				messages += message + "\n";
			}

			public boolean hasPermission(String name) {
				return permitted.test(name);
			}
		}, line);
		return messages;
	}

	@Test
	public void startWritesTheDefaultConfigAndKeepsAnEditedOne() throws Exception {
		assertEquals("messageprefix: '[SimpleManager]'\n", Files.readString(config));
		// Disabling and enabling again reruns startup against the edited file, which must stay as
		// written.
		plugins.disablePlugin(manager);
		Files.writeString(config, "messageprefix: kept");
		plugins.enablePlugin(manager);
		assertEquals("messageprefix: kept", Files.readString(config));
	}

	@Test
	public void infoBlockAndCommandList() {
		assertTrue(send("sm").contains("Author: "));
		assertEquals(send("sm"), send("simplemanager"));
		assertTrue(send("sm commands").contains("/sm reloadplugin <plugin>"));
	}

	@Test
	public void reloadShowsThePrefixEditedOnDisk() throws Exception {
		Files.writeString(config, "messageprefix: Edited");
		assertTrue(send("sm reload").startsWith("[SimpleManager]"));
		// The prefix read from disk now leads the reply, with the §4 colour code between it and
		// the text.
		assertEquals("Edited\u00a74 Plugin could not be found!\n", send("sm enable Missing"));
	}

	@Test
	public void enableDisableAndReloadAnotherPlugin() {
		assertTrue(send("sm disable Counted").contains("Disabled!"));
		assertTrue(send("sm enable Counted").contains("Enabled!"));
		assertTrue(send("sm rp Counted").contains("reloaded"));
		// One enable in start, then disable, enable, and the reload's disable and enable give
		// +-+-+.
		assertEquals("+-+-+", counted.calls);
		assertTrue(counted.isEnabled());
		assertTrue(send("sm reloadplugin Missing").contains("could not be found."));
		assertTrue(send("sm disable SimpleManager").contains("cannot disable"));
		assertTrue(manager.isEnabled());
	}

	@Test
	public void eachSubcommandNeedsItsOwnPermission() {
		permitted = name -> false;
		assertTrue(send("sm disable Counted").contains("You do not have permission"));
		assertTrue(counted.isEnabled());
		// Granting only simplemanager.commands must be enough to get the command list.
		permitted = "simplemanager.commands"::equals;
		assertTrue(send("sm commands").contains("/sm reload"));
	}
}
