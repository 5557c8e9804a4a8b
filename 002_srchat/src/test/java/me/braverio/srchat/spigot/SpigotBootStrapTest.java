/*
 * Loads the plugin from target/classes into StandInServer and checks its channels by the lines
 * players receive. players() first writes two channel files into plugins/srChat/channels, a copied
 * channel.yml and a local.yml with radius 30, then loads the plugin, joins three players and runs
 * the actions. Later server.run calls continue on the same server, so each test checks its state
 * step by step.
 */
package me.braverio.srchat.spigot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/** What srChat's channels do, with the plugin started from target/classes by the stand-in server. */
class SpigotBootStrapTest {

    /**
     * One message: a newline, 98 lines holding a single space, then the notice, so a clear shows
     * as a block of blank lines above it.
     */
    static final String CLEARED = "\n" + " \n".repeat(98) + "§aThe channel was cleared.";

    Path work;
    Path data;
    StandInServer server;
    JavaPlugin plugin;

    @BeforeEach
    void folder() throws IOException {
        work = Files.createTempDirectory(Files.createDirectories(Path.of("target", "runs")), "srchat");
        data = work.resolve("plugins/srChat");
    }

    /** Starts with the channels global and local (radius 30, logged); Alex at 0 64 0, Bob at 10 64 0, Carl at 500 64 0. */
    String players(String... actions) throws IOException {
        Path channels = Files.createDirectories(data.resolve("channels"));
        Files.copy(Path.of("target/classes/channels/channel.yml"), channels.resolve("channel.yml"));
        // Radius 30 puts Bob, 10 blocks from Alex, in range and Carl, 500 blocks away, out of it.
        Files.writeString(channels.resolve("local.yml"), "name: local\nradius: 30.0\nprefix: '[Local] {player}: '\nlog: true\n");
        server = new StandInServer(work.toFile());
        // The channel files are written before the load so the plugin starts with both channels.
        plugin = server.load(new File("target/classes"));
        server.run("join Alex", "join Bob world 10 64 0", "join Carl world 500 64 0");
        return server.run(actions);
    }

    @Test
    void startCopiesTheFilesAndRegistersTheApi() throws Exception {
        server = new StandInServer(work.toFile());
        plugin = server.load(new File("target/classes"));
        assertTrue(Files.exists(data.resolve("config.yml")) && Files.exists(data.resolve("channels/channel.yml")));
        ClassLoader loader = plugin.getClass().getClassLoader();
        // Reflection through the plugin's class loader reaches the classes the server loaded, so
        // the static API read here is the one the plugin registered.
        Object api = loader.loadClass("me.braverio.srchat.common.api.SrChat").getMethod("getApi").invoke(null);
        assertSame(plugin, api.getClass().getMethod("getPlugin").invoke(api));
        @SuppressWarnings({"unchecked", "rawtypes"})
        Class<Enum> kind = (Class<Enum>) loader.loadClass("me.braverio.srchat.common.api.enums.EnumConfiguration");
        Method get = plugin.getClass().getMethod("getConfiguration", kind);
        // getConfiguration must return exactly the parsed contents of message.yml and config.yml,
        // and null for DATABASE.
        assertEquals(new Yaml().load(Files.readString(data.resolve("message.yml"))), get.invoke(plugin, Enum.valueOf(kind, "MESSAGE")));
        assertEquals(new Yaml().load(Files.readString(data.resolve("config.yml"))), get.invoke(plugin, Enum.valueOf(kind, "CONFIG")));
        assertNull(get.invoke(plugin, Enum.valueOf(kind, "DATABASE")));
    }

    @Test
    void aPlayerWhoJoinsIsInGlobalAndOneWhoQuitIsNotFound() throws IOException {
        String out = players("op Alex", "cmd Alex srchat switch global", "quit Bob", "cmd Alex srchat mute Bob");
        // Alex is already in global after joining, and Bob, once gone, cannot be muted.
        assertEquals("[Alex] §cAlready in that channel.\n[Alex] §cThat player wasn't found.\n", out);
    }

    @Test
    void chatGoesToTheChannelOfThePlayerWithItsRules() throws IOException {
        String out = players("perm Alex srchat.chat.global", "chat Alex hi", "chat Bob no");
        // Alex, holding srchat.chat.global, reaches all three; Bob, without it, is refused.
        assertEquals(3, count(out, "§7[Global] §fAlex: hi\n"), out);
        assertTrue(out.endsWith("[Bob] §cYou don't have permission to chat in this channel.\n") && !out.contains("<Alex>"), out);
        out = server.run("op Alex", "perm Bob srchat.chat.global", "cmd Alex srchat mute Bob true", "chat Bob x",
                "cmd Alex srchat chmute global true", "perm Carl srchat.chat.global", "chat Carl y", "chat Alex z");
        // Bob gets "You are muted." once when muted and once for the refused "x".
        assertTrue(count(out, "[Bob] §cYou are muted.\n") == 2 && !out.contains("Bob: x"), out);
        // In the muted channel Carl is refused, but Alex, an op, still reaches him.
        assertTrue(out.contains("[Carl] §cThis channel is muted.\n") && !out.contains("Carl: y") && out.contains("[Carl] §7[Global] §fAlex: z"), out);
        out = server.run("cmd Alex srchat switch local", "cmd Alex srchat switch local Carl", "join Dan nether 0 64 0", "cmd Alex srchat switch local Dan", "chat Alex near", "perm Bob srchat.command.switch", "cmd Bob srchat switch local");
        // Local chat goes by distance within one world, whatever channel the listener is in: Bob,
        // still in global, hears "near", while Carl at 500 blocks and Dan in the nether, both
        // moved to local, do not.
        assertTrue(out.contains("[Alex] [Local] Alex: near") && !out.contains("[Carl] [Local]") && !out.contains("[Dan] [Local]"), out);
        assertTrue(out.endsWith("[Bob] [Local] Alex: near\n[Bob] §aYou are now in the channel local.\n"), out);
    }

    @Test
    void switchMovesTheSenderOrAnotherPlayer() throws IOException {
        String out = players("op Alex", "perm Alex srchat.chat.local", "cmd Alex srchat switch local", "chat Alex only here", "cmd Alex srchat switch local Bob");
        // Bob, 10 blocks away and still in global, hears Alex's local line before he is moved.
        assertEquals("[Alex] §aYou are now in the channel local.\n[Alex] [Local] Alex: only here\n[Bob] [Local] Alex: only here\n[Bob] §aYou are now in the channel local.\n", out);
        out = server.run("cmd Alex srchat switch nope", "cmd Alex srchat switch", "cmd Alex srchat switch local", "cmd Alex srchat switch local Bob");
        // Moving a player into the channel he is already in is refused, for the sender and for
        // another player alike.
        assertEquals("[Alex] §cThat channel doesn't exist.\n[Alex] §cNot enough arguments.\n[Alex] §cAlready in that channel.\n[Alex] §cAlready in that channel.\n", out);
    }

    @Test
    void clearBlanksTheChannel() throws IOException {
        String out = players("op Alex", "cmd Alex srchat clear", "cmd Alex srchat switch local Bob", "cmd Alex srchat clear local", "cmd Alex srchat clear nope");
        // Four cleared notices: three for the global clear, which reached Alex, Bob and Carl, and
        // one for the local clear, which reached Bob alone.
        assertEquals(4, count(out, "] " + CLEARED + "\n"), out);
        assertEquals(2, count(out, "[Bob] " + CLEARED + "\n"), out);
        assertTrue(out.endsWith("[Bob] " + CLEARED + "\n[Alex] §cThat channel doesn't exist.\n"), out);
    }

    @Test
    void chmuteTogglesOrSetsTheChannel() throws IOException {
        String out = players("op Alex", "cmd Alex srchat chmute", "cmd Alex srchat switch local Bob", "cmd Alex srchat chmute local true",
                "cmd Alex srchat chmute local false", "cmd Alex srchat chmute local", "cmd Alex srchat chmute local maybe", "cmd Alex srchat chmute nope");
        // The global mute reaches its three members; the later local notices go only to Bob, the
        // one player in local.
        assertEquals(3, count(out, "§eThe channel global is now muted.\n"), out);
        // Without true or false, chmute toggles, so local goes muted, free, then muted again.
        assertTrue(out.endsWith("[Bob] §eThe channel local is now muted.\n[Bob] §eThe channel local is now free.\n[Bob] §eThe channel local is now muted.\n"
                + "[Alex] §cUse true or false.\n[Alex] §cThat channel doesn't exist.\n"), out);
    }

    @Test
    void muteTogglesOrSetsThePlayer() throws IOException {
        String out = players("op Alex", "perm Bob srchat.chat.global", "cmd Alex srchat mute Bob", "chat Bob a", "cmd Alex srchat mute Bob false", "chat Bob b",
                "cmd Alex srchat mute Bob", "cmd Alex srchat mute Bob true", "chat Bob c", "cmd Alex srchat mute Nobody", "cmd Alex srchat mute Bob maybe");
        // Every mute and unmute notice reaches all three players: three mutes give 9 lines and one
        // unmute gives 3, so mute true on a muted player still announces.
        assertEquals(9, count(out, "§eBob is now muted.\n"), out);
        assertEquals(3, count(out, "§eBob is now unmuted.\n"), out);
        // Bob gets the line once per mute and once per refused message: 3 + 2 = 5.
        assertEquals(5, count(out, "[Bob] §cYou are muted.\n"), out);
        assertTrue(!out.contains("Bob: a") && out.contains("Bob: b") && !out.contains("Bob: c"), out);
        assertTrue(out.endsWith("[Bob] §cYou are muted.\n[Alex] §cThat player wasn't found.\n[Alex] §cUse true or false.\n"), out);
    }

    @Test
    void helpListsTheSubcommandsOrWhatOneCompletes() throws IOException {
        // help with a subcommand and a partial word lists what that subcommand completes, here
        // local for "loc".
        String out = players("op Alex", "cmd Alex srchat help", "cmd Alex srchat help switch loc", "cmd Alex srchat help nope");
        for (String name : new String[] {"help", "switch", "clear", "chmute", "mute"}) {
            assertTrue(out.contains("\n§b- \"§e" + name + "§b\";"), out);
        }
        assertTrue(out.endsWith("[Alex] §bSrChat Plugin Command Help \"switch\":\n§b- \"§elocal§b\";\n[Alex] §cThat command doesn't exist.\n"), out);
    }

    @Test
    void tabCompletesWhatThePlayerMayUse() throws IOException {
        // With only srchat.command.switch, switch is the one subcommand offered, even for an empty
        // word.
        assertEquals("[tab] switch\n[tab] local\n[tab] switch\n", players("perm Alex srchat.command.switch", "tab Alex srchat sw", "tab Alex srchat switch loc", "tab Alex srchat "));
    }

    @Test
    void theCommandIsGatedByPermissionArgumentsAndSender() throws IOException {
        // Each failure is followed by the usage line, which the server prints when the command
        // returns false.
        assertEquals("[Alex] §cYou don't have permission to do that.\n[Alex] /srchat help\n[Alex] §cNot enough arguments.\n[Alex] /srchat help\n"
                + "[Alex] §cThat command doesn't exist.\n[Alex] /srchat help\n[console] §cYou shouldn't send commands from console\n[console] /srchat help\n",
                players("cmd Alex srchat clear", "cmd Alex srchat", "cmd Alex srchat nope", "cmd console srchat clear"));
    }

    static int count(String text, String part) {
        // Counts occurrences as in the other suite: limit -1 keeps trailing empty pieces, so
        // pieces minus one equals the matches.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
