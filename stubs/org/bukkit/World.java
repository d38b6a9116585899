// Stand-in for the Bukkit API: a loaded world.
package org.bukkit;

public interface World {

    String getName();
}
