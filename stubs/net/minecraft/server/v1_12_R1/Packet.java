// Stand-in for the Minecraft server's own classes: a packet sent to a client.
package net.minecraft.server.v1_12_R1;

public interface Packet {
}
