/*
 * Stores hologram definitions in plugins/HologramPlus/config.yml: the name list at Holograms.All
 * and, per name, a location and numbered text lines under Holograms.Data.<name>. The static
 * holograms list mirrors Holograms.All and is written back whole on each add or remove. load()
 * therefore has to run first, or the list starts empty and the next write drops the stored names.
 * Every changing method saves the file at once.
 */
package de.fenrevex.hologramplus.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MainConfig {
    
    public static File f = new File("plugins/HologramPlus", "config.yml");
    public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
    
    public static List<String> holograms = new ArrayList<>();
    
    public static void load() {
        holograms = setObject("Holograms.All", holograms);
    }
    
    /**
     * If the path exists, the stored list is returned and obj is ignored; otherwise obj is written
     * as the default, saved and returned itself.
     */
    public static List<String> setObject(String path, List<String> obj) {
        if (cfg.contains(path)) {
            return cfg.getStringList(path);
        } else {
            cfg.set(path, obj);
            MainConfig.save();
            return obj;
        }
    }
    
    public static void addHologram(String hologram, Location loc) {
        holograms.add(hologram);
        // No duplicate check happens here; the command checks the name list before calling.
        cfg.set("Holograms.All", holograms);
        // The world is kept by name and the coordinates as plain numbers, so getLocation has to
        // resolve the world again.
        cfg.set("Holograms.Data." + hologram + ".Location.world", loc.getWorld().getName());
        cfg.set("Holograms.Data." + hologram + ".Location.x", loc.getX());
        cfg.set("Holograms.Data." + hologram + ".Location.y", loc.getY());
        cfg.set("Holograms.Data." + hologram + ".Location.z", loc.getZ());
        cfg.set("Holograms.Data." + hologram + ".Location.yaw", loc.getYaw());
        cfg.set("Holograms.Data." + hologram + ".Location.pitch", loc.getPitch());
        MainConfig.save();
    }
    
    public static void removeHologram(String hologram) {
        holograms.remove(hologram);
        cfg.set("Holograms.All", holograms);
        
        cfg.set("Holograms.Data." + hologram + ".Location.world", null);
        cfg.set("Holograms.Data." + hologram + ".Location.x", null);
        cfg.set("Holograms.Data." + hologram + ".Location.y", null);
        cfg.set("Holograms.Data." + hologram + ".Location.z", null);
        cfg.set("Holograms.Data." + hologram + ".Location.yaw", null);
        cfg.set("Holograms.Data." + hologram + ".Location.pitch", null);
        
        int line = 0;
        while (line == 0 || isValidLine(hologram, line)) {
            cfg.set("Holograms.Data." + hologram + ".Line." + line, null);
            line++;
        }
        
        MainConfig.save();
    }
    
    public static boolean containsHologram(String hologram) {
        return holograms.contains(hologram);
    }
    
    public static boolean isValidLine(String hologram, int line) {
        if (cfg.contains("Holograms.Data." + hologram + ".Line." + line)) {
            return true;
        } else {
            return false;
        }
    }
    
    public static Location getLocation(String hologram) {
        Location loc = null;
        // Returns null when no world name is stored. A name with no loaded world gives a Location
        // whose world is null, since Bukkit.getWorld returns null for it.
        if (cfg.contains("Holograms.Data." + hologram + ".Location.world")) {
            World w = Bukkit.getWorld(cfg.getString("Holograms.Data." + hologram + ".Location.world"));
            double x = cfg.getDouble("Holograms.Data." + hologram + ".Location.x");
            double y = cfg.getDouble("Holograms.Data." + hologram + ".Location.y");
            double z = cfg.getDouble("Holograms.Data." + hologram + ".Location.z");
            double yaw = cfg.getDouble("Holograms.Data." + hologram + ".Location.yaw");
            double pitch = cfg.getDouble("Holograms.Data." + hologram + ".Location.pitch");
            loc = new Location(w, x, y, z, (float) yaw, (float) pitch);
        }
        
        return loc;
    }
    
    public static String getLine(String hologram, int line) {
        // Converts & colour codes to § on each read while the file keeps &. A missing line makes
        // getString return null and this throws, so check isValidLine first.
        return cfg.getString("Holograms.Data." + hologram + ".Line." + line).replace("&", "§");
    }
    
    public static void setLine(String hologram, int line, String line_str) {
        // No range or order check happens here; HGPCommand enforces the rule that lines fill
        // without gaps.
        cfg.set("Holograms.Data." + hologram + ".Line." + line, line_str);
        MainConfig.save();
    }
    
    public static void save() {
        try {
            cfg.save(f);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
}
