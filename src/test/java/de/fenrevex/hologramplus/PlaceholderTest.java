/*
 * Checks how hologram lines replace {…} placeholders and how often lines with changing counts are
 * rebuilt, with alice in world, bob in world_nether and a hologram named lobby.
 */
package de.fenrevex.hologramplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlaceholderTest extends ServerTest {

    @BeforeEach
    void join() throws Exception {
        start(new CraftServer());
        run("join alice world 0 64 0 hologramplus.*", "join bob world_nether 0 64 0", "cmd alice /hgp add lobby");
    }

    @Test
    void placeholdersAreReplaced() throws Exception {
        run("cmd alice /hgp addcombined both world", "cmd alice /hgp addcombined both world_nether");
        // 2 players online of 20, the server name, 1 player (bob) in world_nether and 2 in the
        // group both, which holds both worlds.
        has(run("cmd alice /hgp setLine lobby 1 {Online-Players}/{Max-Players} {Server-Name} {Players-World:world_nether} {Players-Combined:both}"),
                "[alice] spawn #", "\"2/20 Unknown Server 1 2 \"");
    }

    @Test
    void namesOutsideTheAllowedCharactersStayAsTyped() throws Exception {
        has(run("cmd alice /hgp setLine lobby 1 {Players-World:world.nether} {Players-Combined:a+b}"), "\"{Players-World:world.nether} {Players-Combined:a+b} \"");
        // Names left unreplaced count as no changing placeholder, so the ticks print nothing.
        assertEquals("", run("tick 40"));
    }

    @Test
    void changingPlaceholdersAreRefreshedEverySecond() throws Exception {
        run("cmd alice /hgp setLine lobby 1 Online: {Online-Players}", "join carol world 1 64 1");
        // The first refresh comes on tick 15 and rebuilds the line for everyone in world, carol
        // included; the next comes 20 ticks later, on tick 35.
        assertEquals("", run("tick 14"));
        has(run("tick 1"), "[alice] destroy #", "[carol] spawn #", "\"Online: 3 \"");
        assertEquals("", run("tick 19"));
        run("join dave world 2 64 2");
        has(run("tick 1"), "[dave] spawn #", "\"Online: 4 \"");
    }
}
