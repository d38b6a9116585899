/*
 * Keeps named lists of world names in plugins/HologramPlus/combined.yml under
 * Combined.<name>.List, loaded once into a shared static configuration when the class initializes.
 * Each add or remove reads the current list, changes it, writes the whole list back and saves the
 * file at once.
 */
package de.fenrevex.hologramplus.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CombinedConfig {
    
    public static File f = new File("plugins/HologramPlus", "combined.yml");
    public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
    
    public static List<String> getCombined() {
        List<String> lists = new ArrayList<>();
        if (cfg.contains("Combined")) {
            // getKeys(false) returns only the top-level names, not their nested List keys.
            Set<String> list = cfg.getConfigurationSection("Combined").getKeys(false);
            for (String i : list) {
                lists.add(i);
            }
            return lists;
        } else {
            return lists;
        }
    }
    
    public static List<String> getWorldsCombined(String combined) {
        List<String> lists = new ArrayList<>();
        // An unknown name yields an empty ArrayList, so callers can add to it; removeWorldCombined
        // then also writes that empty list, which creates the entry.
        if (cfg.contains("Combined." + combined)) {
            lists = cfg.getStringList("Combined." + combined + ".List");
        }
        return lists;
    }
    
    public static void addWorldCombined(String combined, String world) {
        List<String> lists = CombinedConfig.getWorldsCombined(combined);
        lists.add(world);
        cfg.set("Combined." + combined + ".List", lists);
        CombinedConfig.save();
    }
    
    public static boolean removeWorldCombined(String combined, String world) {
        List<String> lists = CombinedConfig.getWorldsCombined(combined);
        boolean ret = false;
        if (lists.contains(world)) {
            // remove(Object) drops only the first match, so a world added twice stays listed once.
            lists.remove(world);
            ret = true;
        }
        cfg.set("Combined." + combined + ".List", lists);
        CombinedConfig.save();
        return ret;
    }
    
    public static void save() {
        try {
            cfg.save(f);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
}
