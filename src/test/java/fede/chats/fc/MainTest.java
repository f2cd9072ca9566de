/*
 * Tests start the plug-in on the stub server inside a temporary folder, drive it with console
 * lines, and check what it prints. start sends System.out into one shared buffer and loads the
 * plug-in; run clears that buffer before each batch of lines, so each result holds only those
 * lines' output. restore puts the real System.out back after each test. A test may call start
 * again: the new Server replaces the old one and reads whatever config file is on disk.
 */
package fede.chats.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Kept so restore can undo the redirect that start makes.
	 */
	final PrintStream stdout = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	File configFile() {
		// The stub server names the data folder after plugin.yml's name, so this path holds only
		// while that name is ChatFormat.
		return new File(folder.getRoot(), "ChatFormat/config.yml");
	}

	void start(String... installed) throws Exception {
		// Redirected before loading, so output from enabling the plug-in is caught too.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(folder.getRoot(), installed);
		server.load();
	}

	String run(String... lines) {
		// Drops startup output and earlier batches.
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	void writeConfig(String text) throws Exception {
		// The folder may not exist yet when a test writes the config before start.
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	@Test
	public void startWritesDefaultConfigOnceThenKeepsTheEditedFile() throws Exception {
		start();
		assertTrue(new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8).contains("chatformat.vip"));
		// Kept on the next start, because saveDefaultConfig writes only a missing file.
		writeConfig("Ranks:\n  r: {}\nOP:\n  format: 'edited %msg%'\n");
		start();
		assertTrue(run("join Op op", "Op: hi").contains("[chat] edited hi"));
	}

	@Test
	public void helpGoesToAnyPlayerAndTheConsole() throws Exception {
		start();
		String o = run("join Alex", "Alex: /cf", "CF");
		assertTrue(o.contains("Alex <- §a-/cf reload §c(Reload config)"));
		assertTrue(o.contains("console <- §a-/cf reload §c(Reload config)"));
	}

	@Test
	public void variablesNeedThePermissionOnlyForPlayers() throws Exception {
		start();
		run("join Admin chatformat.admin", "join Alex");
		String o = run("cf variables");
		// The console passes without chatformat.admin.
		assertTrue(o.contains("console <- §7>> §b%f-name% §7(Factions Name)"));
		o = run("Admin: /cf variables");
		assertTrue(o.contains("Admin <- §7>> §b%msg% §7(Message)") && o.contains("Admin <- sound NOTE_STICKS"));
		o = run("Alex: /cf variables");
		// Alex lacks chatformat.admin, so he gets only the refusal and its sound.
		assertEquals("Alex <- §cChatFormat > §7You don't have permission to use this command.\nAlex <- sound VILLAGER_NO\n", o);
	}

	@Test
	public void reloadReadsTheEditedConfigAgain() throws Exception {
		start();
		run("join Admin chatformat.admin", "join Alex", "join Op op");
		writeConfig("Ranks:\n  r: {}\nOP:\n  format: 'one %msg%'\n");
		assertTrue(run("cf reload").contains("console <- §aChatFormat > §7Config reloaded"));
		assertTrue(run("Op: hi").contains("[chat] one hi"));
		writeConfig("Ranks:\n  r: {}\nOP:\n  format: 'two %msg%'\n");
		assertTrue(run("Alex: /cf reload").contains("Alex <- sound VILLAGER_NO"));
		// A refused reload leaves the loaded format, so "one" is still shown.
		assertTrue(run("Op: hi").contains("[chat] one hi"));
		assertTrue(run("Admin: /cf reload").contains("Admin <- sound NOTE_STICKS"));
		assertTrue(run("Op: hi").contains("[chat] two hi"));
	}

	@Test
	public void chatTakesTheLastMatchingRankOrTheOpFormat() throws Exception {
		start();
		run("join Alex chatformat.member", "join Vip chatformat.vip chatformat.member", "join Op op", "join Bob");
		String o = run("Alex: &chi 50%");
		// The member format keeps the & code literal, and the trailing % shows the message cannot
		// break the String.format pattern.
		assertEquals("[chat] §7Alex §8> §f&chi 50%\n", o);
		o = run("Vip: &chi");
		// Vip holds both permissions and gets the VIP format, with &c turned into §c.
		assertTrue(o.endsWith("[chat] §6[VIP] Vip §8> §f§chi\n"));
		assertTrue(o.contains("Alex <- sound NOTE_PLING") && o.contains("Bob <- sound NOTE_PLING"));
		assertEquals("[chat] §c[OP] Op §8> §f§ahi\n", run("Op: &ahi"));
		// Bob matches no rank, so the stub's default "<%1$s> %2$s" stays.
		assertEquals("[chat] <Bob> hi\n", run("Bob: hi"));
	}

	@Test
	public void factionAndLevelAreFilledByTheInstalledPlugins() throws Exception {
		writeConfig("Ranks:\n  r:\n    permission: r\n    format: '&6[%f-name%] %pvp-level% %player% > %msg%'\nOP: {}\n");
		String[][] installs = { { "Factions", "PvPLevels" }, { "Factions" }, { "PvPLevels" } };
		// A placeholder stays literal when its plug-in is missing; with only Factions, "[%f-name%]
		// %pvp-level%" becomes "[Red] %pvp-level%".
		String[] shown = { "[Red] 7", "[Red] %pvp-level%", "[%f-name%] 7" };
		for (int i = 0; i < installs.length; i++) {
			start(installs[i]);
			String o = run("join Alex r", "faction Alex Red", "level Alex 7", "Alex: hi");
			assertEquals("[chat] §6" + shown[i] + " Alex > hi\n", o);
		}
	}

	@Test
	public void joinGreetsOnlyPluginDev() throws Exception {
		start();
		String o = run("join PluginDev", "join Bob");
		// Bob gets nothing; PluginDev gets an empty line, then the greeting.
		assertEquals("PluginDev <- \nPluginDev <- §7>> §bEste servidor usa tu plugin de ChatFormats, ¡Felicidades!\n", o);
	}
}
