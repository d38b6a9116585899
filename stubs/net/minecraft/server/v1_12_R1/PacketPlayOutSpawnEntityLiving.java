// Stand-in for the Minecraft server's own classes: makes a living entity appear in a client.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutSpawnEntityLiving implements Packet {

    private final String text;

    public PacketPlayOutSpawnEntityLiving(EntityLiving e) {
        text = "spawn #" + e.getId() + " \"" + e.customName + "\" at " + e.world.name + " " + e.x + " " + e.y + " " + e.z;
    }

    @Override
    public String toString() {
        return text;
    }
}
