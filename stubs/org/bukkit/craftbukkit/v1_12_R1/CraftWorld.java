// Stand-in for the Minecraft server (CraftBukkit v1_12_R1): a loaded world.
package org.bukkit.craftbukkit.v1_12_R1;

import org.bukkit.World;

public class CraftWorld implements World {

    private final String name;
    private final net.minecraft.server.v1_12_R1.World handle;

    public CraftWorld(String name) {
        this.name = name;
        // This stub builds its own handle; CraftBukkit's constructor receives one.
        handle = new net.minecraft.server.v1_12_R1.World(name);
    }

    @Override
    public String getName() {
        return name;
    }

    public net.minecraft.server.v1_12_R1.World getHandle() {
        return handle;
    }
}
