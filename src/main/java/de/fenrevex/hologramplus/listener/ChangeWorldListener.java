/*
 * When a player moves to another world, shows that player each registered hologram whose
 * configured location is in the new world. World names are compared case-insensitively.
 */
package de.fenrevex.hologramplus.listener;

import de.fenrevex.hologramplus.config.MainConfig;
import de.fenrevex.hologramplus.utils.Hologram;
import de.fenrevex.hologramplus.utils.PluginUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class ChangeWorldListener implements Listener {

	@EventHandler
	public void on(PlayerChangedWorldEvent e) {
		Player p = e.getPlayer();
		for (String holo_str : PluginUtils.holograms.keySet()) {
			Hologram holo = PluginUtils.holograms.get(holo_str);
			// The world is read from the configuration under the hologram's name, not from the
			// Hologram object.
			if (MainConfig.getLocation(holo_str).getWorld().getName().equalsIgnoreCase(p.getWorld().getName()))
				holo.showPlayer(p);
		}
	}

}
