// Stand-in for the Bukkit API: runs tasks on the server's ticks, 20 a second.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {

    int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period);
}
