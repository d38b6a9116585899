package de.fenrevex.hologramplus.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The texts of plugins/HologramPlus/messages.yml, which an owner may edit. & becomes § so colour
 * codes apply.
 */
public class MessagesConfig {
    
    public static File f = new File("plugins/HologramPlus", "messages.yml");
    public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
    
    public static String prefix;
    public static String no_permission;
    
    public static void load() {
        prefix = setObject("Prefix", "&7[&bHologram&3Plus&7] ");
        no_permission = setObject("No-Permission", "&cYou don't have permission to do this");
    }
    
    /**
     * Stores and saves obj as the default when path is missing, then returns the stored text.
     */
    public static String setObject(String path, String obj) {
        if (!cfg.contains(path)) {
            cfg.set(path, obj);
            MessagesConfig.save();
        }
        return cfg.getString(path).replace("&", "§");
    }
    
    public static void save() {
        try {
            cfg.save(f);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
}
