/*
 * Tests the plug-in's start and stop and how it reacts to players entering worlds: defaults
 * written on a first start, holograms and texts read from files written before the start,
 * holograms shown only in the player's world, every shown hologram destroyed on stop, and the
 * plug-in disabling itself under a revision it does not accept.
 */
package de.fenrevex.hologramplus;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.junit.jupiter.api.Test;

class LifecycleTest extends ServerTest {

    @Test
    void startWritesTheDefaults() throws Exception {
        // The server prints this line only if the plug-in is still enabled after enabling it.
        has(start(new CraftServer()), "[Server] HologramPlus 1.0 enabled");
        assertTrue(yml("config.yml").contains("Holograms.All"));
        assertEquals("&7[&bHologram&3Plus&7] ", yml("messages.yml").getString("Prefix"));
        assertEquals("&cYou don't have permission to do this", yml("messages.yml").getString("No-Permission"));
    }

    @Test
    void startBuildsConfiguredHologramsAndReadsEditedTexts() throws Exception {
        // clean deletes only the files, so the folder may be missing on a first run.
        DIR.mkdirs();
        // The line key 1 is a number in YAML; the configuration turns it into the text key "1".
        Files.write(new File(DIR, "config.yml").toPath(), ("Holograms:\n  All: [hall]\n  Data:\n    hall:\n"
                + "      Location: {world: world, x: 1, y: 70, z: 2}\n      Line:\n        1: 'Online: {Online-Players}'\n").getBytes(UTF_8));
        // messages.yml lacks No-Permission, so the start must add that default and keep the edited
        // prefix.
        Files.write(new File(DIR, "messages.yml").toPath(), "Prefix: '&e[Holo] '\n".getBytes(UTF_8));
        start(new CraftServer());
        // The hologram is built at start, before alice joins, so the count is 0; the text from the
        // file has no trailing space.
        has(run("join alice world 0 64 0 hologramplus.help", "cmd alice /hgp"), "[alice] spawn #", "\"Online: 0\" at world 1.0 70.0 2.0",
                "[alice] §e[Holo] Use §6/hgp help");
        // By tick 15 the refresh has run and counts alice.
        has(run("tick 15"), "\"Online: 1\"");
        assertTrue(yml("messages.yml").contains("No-Permission"));
    }

    /**
     * admin adds spawn in world and hell after moving to world_nether, so each hologram belongs to
     * one world.
     */
    private void twoWorlds() throws Exception {
        start(new CraftServer());
        run("join admin world 0 64 0 hologramplus.*", "cmd admin /hgp add spawn", "cmd admin /hgp setLine spawn 1 Overworld",
                "move admin world_nether 0 64 0", "cmd admin /hgp add hell", "cmd admin /hgp setLine hell 1 Nether");
    }

    @Test
    void joinShowsTheHologramsOfHisWorld() throws Exception {
        twoWorlds();
        String out = run("join alice world 5 64 5");
        has(out, "[alice] spawn #", "\"Overworld \"");
        hasNot(out, "Nether");
    }

    @Test
    void worldChangeShowsTheHologramsOfTheNewWorld() throws Exception {
        twoWorlds();
        // alice starts in world_the_end, which has no hologram, so the Nether spawn can only come
        // from the world change.
        String out = run("join alice world_the_end 0 64 0", "move alice world_nether 1 64 1");
        has(out, "[alice] spawn #", "\"Nether \"");
        hasNot(out, "Overworld");
    }

    @Test
    void stopDestroysEveryShownHologram() throws Exception {
        twoWorlds();
        run("join alice world 5 64 5");
        String out = run("stop");
        // A destroy packet prints "destroy" once before all its ids, so the split counts packets,
        // not stand ids.
        assertEquals(3, out.split("destroy #").length - 1, out);
        has(out, "[alice] destroy #", "[admin] destroy #");
    }

    @Test
    void unsupportedRevisionDisablesThePlugin() throws Exception {
        // A subclass in the v1_7_R4 package, so the running server names a revision the plug-in
        // refuses.
        String out = start(new org.bukkit.craftbukkit.v1_7_R4.CraftServer());
        has(out, "[HologramPlus] Your Spigot-Version is not supported, disabling HologramPlus...");
        hasNot(out, "[Server] HologramPlus 1.0 enabled");
        assertFalse(HologramPlus.m.isEnabled());
    }
}
