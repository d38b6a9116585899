/*
 * Fills placeholders in hologram lines and drives their periodic refresh. updateRegular tells
 * whether a raw line holds a player-count placeholder that changes over time. PluginUtils records
 * such holograms in update, and the task started by updateHolograms rebuilds each listed name
 * through PluginUtils.refreshHologram. replaceParts substitutes the counts, the player limit and
 * the server name, using getWorldPlayers and getCombinedWorldPlayers for per-world and
 * combined-group counts.
 */
package de.fenrevex.hologramplus.utils;

import de.fenrevex.hologramplus.HologramPlus;
import de.fenrevex.hologramplus.config.CombinedConfig;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class UpdateTasks {

	public static List<String> update = new ArrayList<String>();
	
	public static void updateHolograms() {
		// A sync task runs on the main server thread, first after 15 ticks and then every 20
		// ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(HologramPlus.m, new Runnable() {
			@Override
			public void run() {
				for(String holo : update) {
					PluginUtils.refreshHologram(holo);
				}
			}
		}, 15L, 20L);
	}
	
	// true if the line contains a placeholder whose value changes over time
	public static boolean updateRegular(String part) {
		// Max-Players and Server-Name are not checked here, so they don't trigger a refresh.
		// matches needs the whole line to match, so the outer groups allow any text around the
		// placeholder. Names are 1 to 50 letters, digits, umlauts, underscores or hyphens.
		if(part.contains("{Online-Players}") || part.matches("(.{0,})\\{Players-World:([0-9a-zA-Z_\u00c4\u00e4\u00d6\u00f6\u00dc\u00fc_-]{1,50})\\}(.{0,})") || part.matches("(.{0,})\\{Players-Combined:([0-9a-zA-Z_\u00c4\u00e4\u00d6\u00f6\u00dc\u00fc_-]{1,50})\\}(.{0,})")) {
			return true;
		}
		return false;
	}
	
    public static int getCombinedWorldPlayers(String combined) {
	    // Sums the per-world counts, so a world listed twice is counted twice and unknown worlds
	    // add zero.
	    List<String> worlds = CombinedConfig.getWorldsCombined(combined);
	    int count = 0;
	    for(String world : worlds) {
	        count += getWorldPlayers(world);
	    }
	    return count;
    }
    
    public static int getWorldPlayers(String world) {
        int world_players = 0;

        // An unknown or unloaded world name yields 0 instead of an error.
        if(Bukkit.getWorld(world) != null) {
            World w = Bukkit.getWorld(world);
            for(Player all : Bukkit.getOnlinePlayers()) {
                if(all.getWorld() == w) world_players++;
            }
            return world_players;
        }
        return world_players;
    }

	
	public static String replaceParts(String part) {
		part = part.replace("{Online-Players}", Bukkit.getOnlinePlayers().size()+"");
		part = part.replace("{Max-Players}", Bukkit.getServer().getMaxPlayers()+"");
		part = part.replace("{Server-Name}", Bukkit.getServerName());
	    // The greedy leading group makes $2 the last Players-World name in the line, and every use
	    // of that one name is replaced; the loop repeats until no Players-World name is left.
	    while(part.matches("(.{0,})\\{Players-World:([0-9a-zA-Z_\u00c4\u00e4\u00d6\u00f6\u00dc\u00fc_-]{1,50})\\}(.{0,})")) {
	    
	          // extract the world name from the placeholder
	          String replace_part = part.replaceAll("(.{0,})\\{Players-World:([0-9a-zA-Z_\u00c4\u00e4\u00d6\u00f6\u00dc\u00fc_-]{1,50})\\}(.{0,})", "$2");
	          // Example: for "A {Players-World:lobby} B", $2 is lobby, this pattern matches
	          // {Players-World:lobby}, and with 3 players in lobby the line becomes "A 3 B".
	          String replace_pattern = "\\{Players-World:"+replace_part+"\\}";

	          	part = part.replaceAll(replace_pattern, getWorldPlayers(replace_part)+"");
	      }
	      while(part.matches("(.{0,})\\{Players-Combined:([0-9a-zA-Z_\u00c4\u00e4\u00d6\u00f6\u00dc\u00fc_-]{1,50})\\}(.{0,})")) {
	    	  // extract the combined group name from the placeholder
	    	  String replace_part_com = part.replaceAll("(.{0,})\\{Players-Combined:([0-9a-zA-Z_\u00c4\u00e4\u00d6\u00f6\u00dc\u00fc_-]{1,50})\\}(.{0,})", "$2");
	          // The pattern is built from the captured group name. A hyphen outside a character
	          // class is literal, so names with hyphens still match as typed.
	          String replace_pattern_com = "\\{Players-Combined:"+replace_part_com+"\\}";

	          	part = part.replaceAll(replace_pattern_com, getCombinedWorldPlayers(replace_part_com)+"");
	      }
	      return part;
		}
}
