/*
 * Runs the plugin built in target/classes inside StandInServer and checks the lines each recipient
 * gets, written as "[name] text". folder() gives each test a fresh folder and clears the update
 * answer; start() loads the plugin, players() also joins four players, and server.run then feeds
 * actions such as chat, perm, money and cmd to the same server. The static block sends every https
 * request to latestVersion, so the test decides what the plugin's update check sees.
 */
package me.braverio.srchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** What SrChat does, with the plugin started from target/classes by the stand-in server. */
class SrChatMainTest {

	/** The update server's answer; null: it can't be reached. */
	static String latestVersion;

	static {
		// Java accepts one factory per JVM, hence the static block; returning null for other
		// protocols leaves them to the JDK's own handlers.
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) {
				return new URLConnection(url) {
					@Override
					public void connect() {
					}

					@Override
					public InputStream getInputStream() throws IOException {
						// A null latestVersion makes every read fail, which the plugin reports as
						// not being able to check for updates.
						if (latestVersion == null) throw new IOException("unreachable");
						return new ByteArrayInputStream(latestVersion.getBytes());
					}
				};
			}
		});
	}

	Path work;
	Path data;
	StandInServer server;

	@BeforeEach
	void folder() throws IOException {
		// A new temporary folder under target/runs each time, so no config or mutes carry over
		// from another test.
		work = Files.createTempDirectory(Files.createDirectories(Path.of("target", "runs")), "srchat");
		data = work.resolve("plugins/SrChat");
		// Reset so a version set by one test never reaches the next.
		latestVersion = null;
	}

	String start() {
		server = new StandInServer(work.toFile());
		// Returns what StandInServer.capture gives back for the load, which the tests search for
		// the plugin's startup lines.
		return StandInServer.capture(() -> server.load(new File("target/classes")));
	}

	/** Starts with Alex at 0 64 0, Bob at 10 64 0, Carl at 500 64 0 and Dan in another world. */
	String players(String... actions) {
		start();
		server.run("join Alex", "join Bob world 10 64 0", "join Carl world 500 64 0", "join Dan world_nether 0 64 0");
		return server.run(actions);
	}

	static int count(String text, String part) {
		// Splitting on the quoted text with limit -1 keeps trailing empty pieces, so pieces minus
		// one is the count: "x§ay§a" split on "§a" gives ["x", "y", ""], so 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void startCopiesTheFilesAndCannotReachTheUpdateServer() {
		String out = start();
		assertTrue(Files.exists(data.resolve("config.yml")) && Files.exists(data.resolve("messages.yml")) && Files.exists(data.resolve("mutedplayers.yml")));
		// With latestVersion null the update check fails right after the load message.
		assertTrue(out.contains("[SrChat] was loaded sucefully\n[SrChat] Couldn't check for updates!"), out);
	}

	@Test
	void updateCheckIsSilentForTheSameVersionAndTellsOfAnother() {
		latestVersion = "1.0";
		String same = start();
		// Stopped so the second start loads a new server in the same folder.
		server.stop();
		latestVersion = "1.1";
		String other = start();
		assertFalse(same.contains("update"), same);
		assertTrue(other.contains("[SrChat] There is an update!"), other);
	}

	@Test
	void localChatReachesOnlyNearPlayersOfTheWorldWithVaultPrefixAndSuffix() {
		// The double space gives Alex the suffix " (mod)" with its leading space, which the
		// expected line shows between name and colon.
		String out = players("prefix Alex [VIP] ", "suffix Alex  (mod)", "chat Alex hello");
		String line = "§e[L] §r[VIP] Alex (mod)§7: §fhello";
		assertTrue(out.contains("[Alex] " + line) && out.contains("[Bob] " + line), out);
		// Carl, 500 blocks away, and Dan, in world_nether, miss the local line; no "<Alex>" means
		// the server's default chat line never appeared.
		assertFalse(out.contains("[Carl]") || out.contains("[Dan]") || out.contains("<Alex>"), out);
	}

	@Test
	void globalChatReachesEveryone() {
		String out = players("chat Alex !hi all");
		// Four copies: one for each joined player, the sender included.
		assertEquals(4, count(out, "§6[G] §rAlex§7: §fhi all"), out);
	}

	@Test
	void paidChatChargesUntilThePlayerCannotPayExceptWithBypass() throws IOException {
		Files.createDirectories(data);
		// NeedMoney turns on paid chat; the edited config is written before start, and the
		// assertions rely on the plugin keeping an existing file.
		Files.writeString(data.resolve("config.yml"), Files.readString(Path.of("target/classes/config.yml")).replace("NeedMoney: false", "NeedMoney: true"));
		String out = players("money Alex 15", "chat Alex !one", "chat Alex !two", "chat Alex three", "perm Bob srchat.global.bypass", "chat Bob !free",
				"money Carl 15", "chat Carl four", "chat Carl five", "perm Dan srchat.local.bypass", "chat Dan six");
		// Each message costs 10: Alex's 15 pays for "one", which reaches all four, and leaves 5,
		// so "two" and "three" are refused with two notices.
		assertEquals(4, count(out, "§fone"), out);
		assertFalse(out.contains("§ftwo") || out.contains("§fthree") || out.contains("§ffive"), out);
		assertEquals(2, count(out, "[Alex] §cYou need 10.0 to send this message."), out);
		// Carl's 15 pays for the local "four", seen by Carl alone at 500 blocks, and then "five"
		// is refused.
		assertTrue(out.contains("[Carl] §cYou need 10.0") && out.contains("[Carl] §e[L] §rCarl§7: §ffour"), out);
		// Bob's global bypass lets "free" reach all four without any money.
		assertEquals(4, count(out, "§ffree"), out);
		assertTrue(out.contains("[Dan] §e[L] §rDan§7: §fsix"), out);
	}

	@Test
	void privateMessageReachesTargetSenderAndSpy() {
		// Carl turns spy on before the message, so he gets a copy of Alex's message to Bob.
		String out = players("perm Alex srchat.msg.use", "perm Carl srchat.chat.spy", "cmd Carl chat spy true", "cmd Alex msg Bob hi there");
		assertTrue(out.contains("[Bob] §d[Alex -> me] §fhi there\n[Alex] §d[me -> Bob] §fhi there\n[Carl] §8[Spy] Alex -> Bob: hi there\n"), out);
		assertFalse(out.contains("/msg <player>"), out);
		out = server.run("cmd Alex msg Nobody hi", "cmd Alex msg", "cmd Bob msg Alex hi", "cmd console msg Alex hi");
		// An unknown target, a missing message (usage line), a sender without srchat.msg.use and
		// the console each give one line.
		assertEquals("[Alex] §cThat player wasn't found.\n[Alex] /msg <player> <message>\n[Bob] §cYou don't have permission to do that.\n"
				+ "[console] §b[SrChat] §eYou can't send messages from console\n", out);
	}

	@Test
	void muteRefusesTheChatForGoodOrUntilItsEnd() throws InterruptedException {
		String out = players("cmd console chat mute Bob", "chat Bob hey", "cmd console chat mute Carl 1s spamming links", "chat Carl hey");
		// A mute without a duration is permanent, and its notice reaches all four players.
		assertEquals(4, count(out, "§cBob was muted for good. Reason: none"), out);
		assertTrue(out.matches("(?s).*\\[Alex\\] §cCarl was muted until \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\\. Reason: spamming links\n.*"), out);
		assertTrue(out.contains("[Bob] §cYou are muted for good.") && out.contains("[Carl] §cYou are muted until "), out);
		assertFalse(out.contains("hey") || out.contains("] /chat help\n"), out);
		// Waits past Carl's one-second mute so his next line goes through.
		Thread.sleep(1100);
		assertTrue(server.run("chat Carl later").contains("[Carl] §e[L] §rCarl§7: §flater"));
		out = server.run("cmd console chat mute Dan 5x", "cmd console chat mute Dan spam", "cmd console chat mute Bob", "perm Dan srchat.mute.bypass", "cmd console chat mute Dan", "cmd Alex chat mute Dan");
		// Both "5x" and "spam" give the unsupported-date message; then a second mute of Bob, a
		// target holding srchat.mute.bypass and Alex without permission are each refused.
		assertEquals("[console] §b[SrChat] §eYour date is unsupportable. Use s(seconds), m(minutes), h(hours), d(days), w(weaks), M(months) and y(years).\n".repeat(2)
				+ "[console] §b[SrChat] §eThe player is already muted\n[console] §b[SrChat]§e You can't mute this player\n"
				+ "[Alex] §cYou don't have permission to do that.\n", out);
	}

	@Test
	void unmuteLetsThePlayerChatAgain() {
		String out = players("cmd console chat mute Bob", "cmd console chat unmute Bob", "chat Bob back", "cmd console chat unmute Alex");
		assertEquals(4, count(out, "§aBob was unmuted."), out);
		// Unmuting Alex, who was never muted, answers the console.
		assertTrue(out.contains("[Alex] §e[L] §rBob§7: §fback") && out.endsWith("[console] §b[SrChat] §eThis player weren't muted\n"), out);
	}

	@Test
	void checkPlayerShowsTheMute() {
		String out = players("cmd console chat mute Carl 1h spam", "cmd console chat cp Carl", "cmd console chat checkplayer Alex");
		assertTrue(out.matches("(?s).*Mute Info For: Carl\n§dAuthor: CONSOLE\n§aReason:spam\n§6Permanent: false\n§7Time: \\d\\d/\\d\\d/\\d{4} .*"), out);
		assertTrue(out.endsWith("[console] §b[SrChat] §eThis player isn't muted\n"), out);
	}

	@Test
	void muteChatStopsEveryoneWithoutBypass() {
		String out = players("cmd console chat mutechat disable", "chat Alex one", "perm Bob srchat.disable.bypass", "chat Bob two");
		// Bob's srchat.disable.bypass lets "two" through while Alex's "one" is refused.
		assertTrue(out.contains("The chat was disabled") && out.contains("[Alex] §cThe chat is disabled."), out);
		assertFalse(out.contains("§fone"), out);
		assertTrue(out.contains("[Alex] §e[L] §rBob§7: §ftwo"), out);
		// Two "enabled" notices from bare, bare, enable fit a bare mutechat toggling the state;
		// only lowercase enable or disable are accepted, so "off" gets the hint.
		out = server.run("cmd console chat mutechat", "chat Alex three", "cmd console chat mutechat", "cmd console chat mutechat enable", "cmd console chat mutechat off");
		assertTrue(out.contains("[Bob] §e[L] §rAlex§7: §fthree"), out);
		assertEquals(2, count(out, "The chat was enabled"), out);
		assertTrue(out.endsWith("Try using: enable/disable (by lowercase)\n"), out);
	}

	@Test
	void spyTogglesTheCopiesOfPrivateMessages() {
		// Being op gives the rights; the first bare spy turns copies on, the second turns them
		// off, and false keeps them off.
		String out = players("op Carl", "op Alex", "cmd Carl chat spy", "cmd Alex msg Bob one", "cmd Carl chat spy", "cmd Alex msg Bob two",
				"cmd Carl chat spy false", "cmd Alex msg Bob three", "cmd console chat spy");
		assertTrue(out.contains("[Carl] §8[Spy] Alex -> Bob: one"), out);
		assertFalse(out.contains("Bob: two") || out.contains("Bob: three"), out);
		assertTrue(out.endsWith("[console] §b[SrChat] §eYou can't do this from console\n"), out);
	}

	@Test
	void helpListsTheCommands() {
		String out = players("op Alex", "cmd Alex chat help", "cmd console chat help");
		assertTrue(out.startsWith("[Alex] §b[SrChat] §eThe Commands are:"), out);
		assertTrue(out.endsWith("[SrChat] Commands: help, reload, mute, unmute, mutechat\n"), out);
	}

	@Test
	void reloadKeepsOneOfEachAndTheMutes() {
		// The mute set before reload must still hold, and the tab line lists every subcommand in
		// alphabetical order.
		String out = players("cmd console chat mute Bob", "cmd console chat reload", "chat Alex once", "chat Bob muted", "tab console chat ");
		assertTrue(out.contains("[console] §b[SrChat] §eWas reloaded sucefully!"), out);
		// A single copy for Alex shows that reload does not leave two chat handlers answering.
		assertEquals(1, count(out, "[Alex] §e[L] §rAlex§7: §fonce"), out);
		assertTrue(out.contains("[Bob] §cYou are muted for good.") && !out.contains("§fmuted"), out);
		assertTrue(out.endsWith("[tab] checkplayer, help, mute, mutechat, reload, spy, unmute\n"), out);
		assertTrue(server.run("cmd console chat unmute Bob", "chat Bob free").contains("[Bob] §e[L] §rBob§7: §ffree"));
	}

	@Test
	void tabCompletesTheSubcommands() {
		assertEquals("[tab] mute, mutechat\n", players("tab Alex chat m"));
	}

	@Test
	void mutesAreKeptAcrossRestarts() throws IOException {
		players("cmd console chat mute Bob", "cmd console chat mute Carl 1h");
		server.stop();
		assertTrue(Files.readString(data.resolve("mutedplayers.yml")).contains("Carl:"));
		String out = players("chat Bob a", "chat Carl b", "cmd console chat unmute Bob");
		assertTrue(out.contains("[Bob] §cYou are muted for good.") && out.contains("[Carl] §cYou are muted until"), out);
		server.stop();
		out = players("chat Bob c", "chat Carl d");
		// Bob's unmute in the second run is kept across the stop, while Carl's hour-long mute
		// still holds in the third run.
		assertTrue(out.contains("[Bob] §e[L] §rBob§7: §fc") && out.contains("[Carl] §cYou are muted until"), out);
	}

	@Test
	void chatWithoutOrWithAnUnknownSubcommand() {
		// A bare /chat and an unknown subcommand each give a message followed by the usage line.
		assertEquals("[console] §b[SrChat]§e Please use \"/chat help\" for help\n[console] /chat help\n"
				+ "[console] §b[SrChat] §eYour command wasn't found\n[console] /chat help\n", players("cmd console chat", "cmd console chat foo"));
	}
}
