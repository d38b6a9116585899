/*
 * Drives the /hgp command through console lines and checks the replies each player gets, the spawn
 * and destroy packets printed for each client, and what config.yml and combined.yml hold
 * afterwards. Every test starts from an empty plugin folder with three players: alice with
 * hologramplus.* and bob with only hologramplus.add, both in world, and carol with no permission
 * in world_nether. Their worlds tell who must see a hologram.
 */
package de.fenrevex.hologramplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    @BeforeEach
    void join() throws Exception {
        start(new CraftServer());
        run("join alice world 10 64 10 hologramplus.*", "join bob world 0 64 0 hologramplus.add", "join carol world_nether 0 64 0");
    }

    @Test
    void hintAndHelp() throws Exception {
        assertEquals("[alice] " + PREFIX + "Use §6/hgp help §7for help" + NL, run("cmd alice /hgp"));
        has(run("cmd alice /hgp help"), "[alice] §6/hgp setLine <Name> <Line> <Content> §8- §7Add's a new line to an hologram");
    }

    @Test
    void refusalsWithoutPermissionAndNoReplyToTheConsole() throws Exception {
        // The empty subcommand is included: even the bare hint is refused without permission.
        for (String sub : new String[] {"", "help", "add x", "remove x", "setLine x 1 a", "refresh x", "addcombined g world", "removecombined g world"}) {
            assertEquals("[carol] " + PREFIX + "§cYou don't have permission to do this" + NL, run("cmd carol /hgp " + sub));
        }
        has(run("cmd bob /hgp add x"), "been added");
        // hologramplus.add allows add but not setLine, so each subcommand is checked against its
        // own permission.
        has(run("cmd bob /hgp setLine x 1 a"), "[bob] " + PREFIX + "§cYou don't have permission to do this");
        // The console gets no reply at all, and the list check below shows that its add y saved
        // nothing.
        assertEquals("", run("cmd console /hgp help", "cmd console /hgp add y"));
        assertEquals(Arrays.asList("x"), yml("config.yml").getStringList("Holograms.All"));
        assertFalse(yml("combined.yml").contains("Combined"));
    }

    @Test
    void addSavesThePlayersPosition() throws Exception {
        has(run("cmd alice /hgp add lobby"), PREFIX + "Hologram with name §6lobby §7has §asuccessfully §7been added");
        FileConfiguration cfg = yml("config.yml");
        assertEquals(Arrays.asList("lobby"), cfg.getStringList("Holograms.All"));
        assertEquals("world", cfg.getString("Holograms.Data.lobby.Location.world"));
        // Yaw and pitch are 0 because a join line always sets them to 0.
        assertEquals(Arrays.asList(10.0, 64.0, 10.0, 0.0, 0.0), Arrays.asList(cfg.getDouble("Holograms.Data.lobby.Location.x"),
                cfg.getDouble("Holograms.Data.lobby.Location.y"), cfg.getDouble("Holograms.Data.lobby.Location.z"),
                cfg.getDouble("Holograms.Data.lobby.Location.yaw"), cfg.getDouble("Holograms.Data.lobby.Location.pitch")));
        has(run("cmd alice /hgp add lobby"), "§cA hologram with this name has already been added");
        has(run("cmd alice /hgp add"), "Please use §6/hgp addHologram <Name>");
    }

    @Test
    void setLineShowsTheLinesInItsWorld() throws Exception {
        run("cmd alice /hgp add lobby", "cmd alice /hgp setLine lobby 1 &aHello there");
        String out = run("cmd alice /hgp setLine lobby 2 Welcome");
        has(out, "[alice] spawn #", "\"§aHello there \" at world 10.0 64.0 10.0", "\"Welcome \" at world 10.0 63.75 10.0", "[bob] spawn #",
                PREFIX + "Line §62§7 for §6lobby §7has §asuccessfully §7set");
        // carol is in world_nether, so she gets no packets for a hologram in world.
        hasNot(out, "[carol]");
        // The & form is saved; only the shown text has §.
        assertEquals("&aHello there ", yml("config.yml").getString("Holograms.Data.lobby.Line.1"));
        has(run("cmd alice /hgp setLine hall 1 Hi"), "§cThere is no hologram with this name");
    }

    @Test
    void setLineNeedsThePreviousLine() throws Exception {
        run("cmd alice /hgp add lobby");
        assertEquals("", run("cmd alice /hgp setLine lobby 2 Early"));
        assertFalse(yml("config.yml").contains("Holograms.Data.lobby.Line.2"));
        has(run("cmd alice /hgp setLine lobby 1"), "Please use §6/hgp setLine <Name> <Line> <Content>");
    }

    @Test
    void refreshBuildsTheHologramAgain() throws Exception {
        String id = firstSpawnId(run("cmd alice /hgp add lobby", "cmd alice /hgp setLine lobby 1 Hi"));
        String out = run("cmd alice /hgp refresh lobby");
        has(out, "[alice] destroy #" + id + NL, "[bob] destroy #" + id + NL, "[alice] spawn #", "\"Hi \" at world", "§6lobby §7has §asuccessfully §7been refreshed");
        // Refresh builds new stands, so the old id never spawns again; the trailing space keeps id
        // 1 from matching a spawn of id 12.
        hasNot(out, "spawn #" + id + " ");
        has(run("cmd alice /hgp refresh hall"), "§cThere is no hologram with this name");
    }

    @Test
    void removeHidesAndForgetsTheHologram() throws Exception {
        String id = firstSpawnId(run("cmd alice /hgp add stats", "cmd alice /hgp setLine stats 1 {Online-Players} online"));
        run("cmd alice /hgp add hall", "cmd alice /hgp setLine hall 1 Hall");
        has(run("cmd alice /hgp remove stats"), "[alice] destroy #" + id + NL, "§6stats §7has §asuccessfully §7been deleted");
        assertEquals(Arrays.asList("hall"), yml("config.yml").getStringList("Holograms.All"));
        assertFalse(yml("config.yml").contains("Holograms.Data.stats.Line.1"));
        // The removed hologram had a changing placeholder, yet 40 ticks print nothing, so it is no
        // longer refreshed.
        assertEquals("", run("tick 40"));
        String out = run("join dave world 0 64 0");
        has(out, "[dave] spawn #", "\"Hall \"");
        // A newcomer must be shown only the remaining hologram, with no error from the removed
        // one.
        hasNot(out, "Exception");
        has(run("cmd alice /hgp remove stats"), "§cA hologram with this name does not exists");
    }

    @Test
    void combinedWorldGroups() throws Exception {
        has(run("cmd alice /hgp addcombined lobbies world"), PREFIX + "The world §cworld §7has been added to §clobbies");
        run("cmd alice /hgp addcombined lobbies world_nether");
        // A world that is not in the group is reported rather than ignored.
        has(run("cmd alice /hgp removecombined lobbies world_the_end"), "The world §cworld_the_end §7was not on the list of §clobbies");
        has(run("cmd alice /hgp removecombined lobbies world"), "The world §cworld §7has been removed from §clobbies");
        // world_nether stays after world is removed from the group.
        assertEquals(Collections.singletonList("world_nether"), yml("combined.yml").getStringList("Combined.lobbies.List"));
    }
}
