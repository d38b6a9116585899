// Stand-in for the Minecraft server's own classes, which Hologram reaches by reflection: a world.
package net.minecraft.server.v1_12_R1;

public class World {

    final String name;

    public World(String name) {
        this.name = name;
    }
}
