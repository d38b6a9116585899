// Stand-in for the Minecraft server (CraftBukkit v1_12_R1): an online player, who holds only the permissions he
// joined with. A message to him is printed as "[<name>] <message>".
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.Set;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {

    private final String name;
    private final Set<String> permissions;
    private final EntityPlayer handle;
    private Location location;

    public CraftPlayer(String name, Location location, Set<String> permissions) {
        this.name = name;
        this.location = location;
        this.permissions = permissions;
        handle = new EntityPlayer(name);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
