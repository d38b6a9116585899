// Stand-in for the maker's stats client: its stats server can't be reached here, so it sends nothing.
package de.fenrevex.yellowphoenix18stats;

import org.bukkit.plugin.java.JavaPlugin;

public class YellowPhoenix18Stats {

    public YellowPhoenix18Stats(String id, JavaPlugin plugin) {
    }
}
