/*
 * Starts the plugin and builds holograms from configuration. setUp loads both configs and checks
 * the server revision. Only if the plugin is still enabled does it register the listeners and
 * command, build each configured hologram, start stats and start the repeating refresh. The static
 * holograms map, keyed by configured name, is shared with the listeners and UpdateTasks, and
 * UpdateTasks.update lists the names that need periodic rebuilding. loadHolograms and
 * refreshHologram follow the same path: count the lines, render them, show the hologram to players
 * in its world, store it and mark it for updates.
 */
package de.fenrevex.hologramplus.utils;

import de.fenrevex.hologramplus.HologramPlus;
import de.fenrevex.hologramplus.commands.HGPCommand;
import de.fenrevex.hologramplus.config.MainConfig;
import de.fenrevex.hologramplus.config.MessagesConfig;
import de.fenrevex.hologramplus.listener.ChangeWorldListener;
import de.fenrevex.hologramplus.listener.JoinListener;
import de.fenrevex.yellowphoenix18stats.YellowPhoenix18Stats;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class PluginUtils {

	public static int holo_int = 0;
	public static String version = "";
	/**
	 * refreshHologram replaces entries, so code should look up a hologram by name each time rather
	 * than keep a Hologram reference.
	 */
	public static HashMap<String, Hologram> holograms = new HashMap<>();
	
	public static void setUp() {
		MainConfig.load();
		MessagesConfig.load();
		checkVersion();
		// checkVersion may have disabled the plugin; returning here means no listeners, command or
		// tasks are set up for it.
		if(!HologramPlus.m.isEnabled()) return;
		loadListener();
		loadCommands();
		loadHolograms();
		new YellowPhoenix18Stats("STATS_ID_PLACEHOLDER", HologramPlus.m);
		// Runs after loadHolograms, because the task reads the update list that loadHolograms
		// fills.
		UpdateTasks.updateHolograms();
	}
	
	/**
	 * Only the listed CraftBukkit revisions pass. Any other revision disables the plugin, and
	 * setUp stops there.
	 */
	public static void checkVersion() {
		version = getServerVersion();
		if(!(version.equalsIgnoreCase("v1_8_R1")||
			 version.equalsIgnoreCase("v1_8_R2")||
		version.equalsIgnoreCase("v1_8_R3")||
		version.equalsIgnoreCase("v1_9_R1")||
		version.equalsIgnoreCase("v1_9_R2")||
		version.equalsIgnoreCase("v1_10_R1")||
		version.equalsIgnoreCase("v1_11_R1")||
		version.equalsIgnoreCase("v1_12_R1"))) {
			System.out.println("[HologramPlus] Your Spigot-Version is not supported, disabling HologramPlus...");
			Bukkit.getPluginManager().disablePlugin(HologramPlus.m);
		}
		}
	
	public static void loadListener() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new JoinListener(), HologramPlus.m);
		pm.registerEvents(new ChangeWorldListener(), HologramPlus.m);
	}
	
	public static void loadCommands() {
		HologramPlus.m.getCommand("hgp").setExecutor(new HGPCommand());
	}
	
	public static void loadHolograms() {
		for(String holo_str : MainConfig.holograms) {
		    // count the configured lines (numbered from 1)
		    int hololine = 1;
		    // Counting stops at the first missing line: with lines 1, 2 and 4 configured, line_count is 2
		    // and line 4 is never shown.
		    int line_count = 0;
		    while(MainConfig.isValidLine(holo_str,hololine)) {
		      line_count++;
		      hololine++;
		    }
		      // The array is sized from the first pass, and the second loop stops at the same
		      // missing line, so index l stays in range.
		      String[] holotext = new String[line_count];
		      hololine = 1;
		      boolean need_update = false;
		      while(MainConfig.isValidLine(holo_str,hololine)) {
		          int l = hololine-1;
		        	// The raw line is tested before replaceParts runs, because replacement removes
		        	// the placeholders updateRegular looks for.
		        	if(UpdateTasks.updateRegular(MainConfig.getLine(holo_str, hololine))) {
			        	need_update = true;
			        }
		          holotext[l] = UpdateTasks.replaceParts(MainConfig.getLine(holo_str, hololine));
		        hololine++;
		      }
		      Hologram holo = new Hologram(holotext,MainConfig.getLocation(holo_str));
		      for(Player all : Bukkit.getOnlinePlayers()) {
		    		// Only players already in the hologram's world see it now; later joins and
		    		// world changes are handled by the listeners.
		    		if(MainConfig.getLocation(holo_str).getWorld().getName().equalsIgnoreCase(all.getWorld().getName()))
		    			holo.showPlayer(all);
		    		}
		      holograms.put(holo_str, holo);
		      // Keeps update in step with the current text: the name is added once when any line
		      // has a live placeholder, removed otherwise, and never duplicated.
		      if(need_update) {
		    	  if(!UpdateTasks.update.contains(holo_str)) {
			    	  UpdateTasks.update.add(holo_str);
		    	  }
		      }else {
		    	  if(UpdateTasks.update.contains(holo_str)) {
		    		  UpdateTasks.update.remove(holo_str);
		    	  }
		      }
		}
	}
	
	public static void disableHolograms() {
		for(String holo_str : holograms.keySet()) {
			Hologram holo = holograms.get(holo_str);
			holo.hideAll();
		}
	}
	
	public static String getServerVersion() {
		// Takes the fourth dot-separated package segment of the server class. For a package
		// org.bukkit.craftbukkit.v1_12_R1 this gives v1_12_R1. A package with fewer than four
		// segments throws ArrayIndexOutOfBoundsException.
		return Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
	}
	
	/**
	 * Rebuilds one hologram from the current configuration, hiding the old one first so players
	 * don't see both. A name not yet in the map is simply built and added.
	 */
	public static void refreshHologram(String hologram) {
		if(holograms.containsKey(hologram)) {
			Hologram holo = holograms.get(hologram);
			holo.hideAll();
		}
	      // count the configured lines (numbered from 1)
	      int hololine = 1;
	      int line_count = 0;
	      while(MainConfig.isValidLine(hologram,hololine)) {
	        line_count++;
	        hololine++;
	      }
	        String[] holotext = new String[line_count];
	        hololine = 1;
		      boolean need_update = false;
	        while(MainConfig.isValidLine(hologram,hololine)) {
	            int l = hololine-1;
		        if(UpdateTasks.updateRegular(MainConfig.getLine(hologram, hololine))) {
		        	need_update = true;
		        }
	            holotext[l] = UpdateTasks.replaceParts(MainConfig.getLine(hologram, hololine));
	          hololine++;
	        }
	        // A new Hologram is created on every call, so each listed hologram is rebuilt on every
	        // run of the repeating task.
	        Hologram holo = new Hologram(holotext,MainConfig.getLocation(hologram));
	        for(Player all : Bukkit.getOnlinePlayers()) {
	      		if(MainConfig.getLocation(hologram).getWorld().getName().equalsIgnoreCase(all.getWorld().getName()))
	      			holo.showPlayer(all);
	      		}
	        holograms.put(hologram, holo);
		      // A hologram whose live placeholders were edited out drops from update here, which
		      // ends its periodic refresh.
		      if(need_update) {
		    	  if(!UpdateTasks.update.contains(hologram)) {
			    	  UpdateTasks.update.add(hologram);
		    	  }
		      }else {
		    	  if(UpdateTasks.update.contains(hologram)) {
		    		  UpdateTasks.update.remove(hologram);
		    	  }
		      }
	}
}
