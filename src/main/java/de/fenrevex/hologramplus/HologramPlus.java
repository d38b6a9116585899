/*
 * Bukkit plugin entry point: it publishes the instance in the static field m, runs PluginUtils
 * setup on enable and disables holograms on shutdown.
 */
package de.fenrevex.hologramplus;

import de.fenrevex.hologramplus.utils.PluginUtils;

import org.bukkit.plugin.java.JavaPlugin;

public class HologramPlus extends JavaPlugin {
    
    public static HologramPlus m;
    
    @Override
    public void onEnable() {
        m = this;
        PluginUtils.setUp();
    }
    
    @Override
    public void onDisable() {
        PluginUtils.disableHolograms();
    }
    
}
