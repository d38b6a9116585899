/*
 * Every test goes through start, which reloads the plug-in's static configurations and empties its
 * static registries before starting a new server, and then through run, which feeds console lines
 * and returns only what they printed. clean empties the plugin folder and routes standard output
 * and error into one buffer before each test, and restore puts the real streams back afterwards.
 * yml reads a saved file fresh from disk, so assertions see what was written rather than what is
 * held in memory.
 */
package de.fenrevex.hologramplus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.fenrevex.hologramplus.config.CombinedConfig;
import de.fenrevex.hologramplus.config.MainConfig;
import de.fenrevex.hologramplus.config.MessagesConfig;
import de.fenrevex.hologramplus.utils.PluginUtils;
import de.fenrevex.hologramplus.utils.UpdateTasks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the stand-in server from an empty plugins/HologramPlus folder and feeds it console lines, reading
 * back all it prints. The plug-in's static state is set as a new JVM would have it at each start.
 */
abstract class ServerTest {

    /**
     * The default prefix after & has become §.
     */
    static final String PREFIX = "§7[§bHologram§3Plus§7] ";
    static final String NL = System.lineSeparator();
    static final File DIR = new File("plugins/HologramPlus");
    private static final PrintStream stdout = System.out, stderr = System.err;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private CraftServer server;

    @BeforeEach
    void clean() throws Exception {
        // listFiles gives null when the folder does not exist yet; subfolders are not removed.
        File[] files = DIR.listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
        // Error output shares the buffer, so printed stack traces appear in what run returns.
        PrintStream print = new PrintStream(out, true, "UTF-8");
        System.setOut(print);
        System.setErr(print);
    }

    @AfterEach
    void restore() {
        System.setOut(stdout);
        System.setErr(stderr);
    }

    String start(CraftServer s) throws Exception {
        // Static fields are set once per JVM, so each start reloads them from the folder as it now
        // is.
        MainConfig.cfg = YamlConfiguration.loadConfiguration(MainConfig.f);
        MainConfig.holograms = new ArrayList<>();
        MessagesConfig.cfg = YamlConfiguration.loadConfiguration(MessagesConfig.f);
        CombinedConfig.cfg = YamlConfiguration.loadConfiguration(CombinedConfig.f);
        PluginUtils.holograms.clear();
        UpdateTasks.update.clear();
        server = s;
        // Cleared first so that start returns only the text printed while starting.
        out.reset();
        s.start();
        return out.toString("UTF-8");
    }

    String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString("UTF-8");
    }

    static FileConfiguration yml(String name) {
        return YamlConfiguration.loadConfiguration(new File(DIR, name));
    }

    static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), out);
        }
    }

    static void hasNot(String out, String part) {
        assertFalse(out.contains(part), out);
    }

    static String firstSpawnId(String out) {
        // (?s) lets . cross lines and the lazy .*? stops at the first "spawn #", so only its
        // digits remain; with no spawn, the whole output comes back unchanged.
        return out.replaceFirst("(?s).*?spawn #(\\d+).*", "$1");
    }
}
