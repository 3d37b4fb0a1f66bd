/*
 * Runs the plug-in end to end: each test feeds console lines to a Server built over the compiled
 * classes and a new temporary plugins folder, then checks what standard output received and what
 * config.yml holds on disk. Player state is turned into text, location plus non-empty slots, so a
 * saved session and the live player compare as equal strings. restart builds a new server over the
 * same folder to show that data outlives a reload.
 */
package me.I9xn.multipleSessions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the plug-in through the stand-in server, which loads it from target/classes as the host does
class MultipleSessionsTest {
    /**
     * Player.sendMessage puts the name in brackets, then the plug-in adds its colour-coded tag.
     */
    private static final String PREFIX = "[alice] §8[§bSessions§8] ";

    /**
     * JUnit makes a new empty folder for each test, so every test starts from the packed
     * config.yml.
     */
    @TempDir
    Path plugins;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private Player alice;

    @BeforeEach
    void start() throws Exception {
        // Swapped before the server starts, so output from start-up and the first join lands in
        // the buffer too.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        restart();
    }

    private void restart() throws Exception {
        // saveDefaultConfig keeps an existing config.yml, so sessions written before a restart are
        // read back.
        server = new Server(Path.of("target/classes"), plugins);
        server.run("join alice");
        // The new server holds a new Player object, so the field is refreshed each time.
        alice = server.getPlayer("alice");
    }

    // Runs console lines and gives what they printed
    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        // An empty string means the lines printed nothing.
        return out.toString(StandardCharsets.UTF_8).strip();
    }

    private FileConfiguration disk() {
        return FileConfiguration.load(plugins.resolve("MultipleSessions/config.yml"));
    }

    // A session's position, rotation and items as config.yml on disk holds them
    private String saved(String id) {
        FileConfiguration config = disk();
        // Keys run player UUID, session id, then field, as in <uuid>.1.position.x; a missing key
        // reads as 0.
        String path = alice.getUniqueId() + "." + id + ".";
        return new Location(null, config.getDouble(path + "position.x"), config.getDouble(path + "position.y"),
                config.getDouble(path + "position.z"), (float) config.getDouble(path + "rotation.yaw"),
                (float) config.getDouble(path + "rotation.pitch")) + " " + items(config.getList(path + "inventory"));
    }

    // The player's own position, rotation and items
    private String state() {
        return alice.getLocation() + " " + items(Arrays.asList(alice.getInventory().getContents()));
    }

    private static String items(List<?> slots) {
        // Null slots are dropped, so only filled stacks appear, in slot order, as in [DIAMOND x3,
        // BREAD x5].
        return slots.stream().filter(Objects::nonNull).map(String::valueOf).toList().toString();
    }

    @Test
    void createSessionStandsAtSpawnWithAnEmptyInventory() {
        String printed = run("tp alice 10 70 -5 90 45", "give alice diamond 3", "alice /createsession 1");
        assertEquals(PREFIX + "§aCreated session 1.", printed);
        // Neither the teleport nor the diamonds carry into the new session, which starts at the
        // spawn 0.5 64 0.5 with no items.
        assertEquals("0.5 64.0 0.5 yaw 0.0 pitch 0.0 []", saved("1"));
    }

    @Test
    void changeSessionSavesTheOneLeftAndRestoresTheTarget() throws Exception {
        // The nether teleport comes last, so session 0 is left standing in world_nether.
        run("alice /createsession 1", "give alice diamond 3", "give alice bread 5", "tp alice 10 70 -5 90 45 world_nether");
        assertEquals(PREFIX + "§aSwitching to session 1.", run("alice /changesession 1"));
        assertEquals("10.0 70.0 -5.0 yaw 90.0 pitch 45.0 [DIAMOND x3, BREAD x5]", saved("0"));
        assertEquals(1, disk().getInt(alice.getUniqueId() + ".current_session"));
        assertEquals("0.5 64.0 0.5 yaw 0.0 pitch 0.0 []", state());

        // Started again, the items come back from disk
        restart();
        run("alice /changesession 0");
        assertEquals("10.0 70.0 -5.0 yaw 90.0 pitch 45.0 [DIAMOND x3, BREAD x5]", state());
        assertEquals("world_nether", alice.getLocation().getWorld().getName());
    }

    @Test
    void currentSessionShowsTheSessionThePlayerIsOn() {
        run("alice /createsession 2", "alice /changesession 2");
        assertEquals(PREFIX + "§7Your current session is 2.", run("alice /currentsession"));
    }

    @Test
    void joiningTellsTheCurrentSession() {
        run("alice /createsession 3", "alice /changesession 3", "quit alice");
        assertEquals(PREFIX + "§eYou are on session 3.", run("join alice"));
    }

    @Test
    void quittingSavesTheCurrentSession() {
        run("tp alice 1 2 3 4 5 world_nether", "give alice dirt 2", "quit alice");
        assertEquals("1.0 2.0 3.0 yaw 4.0 pitch 5.0 [DIRT x2]", saved("0"));
        assertEquals("world_nether", disk().getString(alice.getUniqueId() + ".0.world"));
    }

    @Test
    void sessionsThatExistOrNotChangeNothing() throws Exception {
        run("give alice diamond 1", "tp alice 7 7 7", "alice /createsession 1", "alice /changesession 1");
        // Snapshots are taken after setup, so only the three commands below are measured against
        // them.
        String file = Files.readString(plugins.resolve("MultipleSessions/config.yml"));
        String state = state();
        assertEquals(PREFIX + "§eYou are on session 0.", run("alice /createsession 0"));
        assertEquals(PREFIX + "§eYou are on session 1.", run("alice /changesession 1"));
        assertEquals("", run("alice /changesession 9"));
        assertEquals(file, Files.readString(plugins.resolve("MultipleSessions/config.yml")));
        assertEquals(state, state());
    }

    @Test
    void withoutAnIdTheCommandsShowTheirUsage() {
        assertEquals("[alice] §cUsage: /createsession <id>", run("alice /createsession"));
        assertEquals("[alice] §cUsage: /changesession <id>", run("alice /changesession"));
    }
}
