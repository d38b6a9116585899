// Stand-in for the Bukkit API: the running server, which org.bukkit.craftbukkit.v1_12_R1.CraftServer is here.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    World getWorld(String name);

    Collection<? extends Player> getOnlinePlayers();

    String getServerName();

    int getMaxPlayers();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    PluginCommand getPluginCommand(String name);
}
