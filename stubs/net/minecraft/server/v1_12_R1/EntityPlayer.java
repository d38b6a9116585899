// Stand-in for the Minecraft server's own classes: the server's side of a player.
package net.minecraft.server.v1_12_R1;

public class EntityPlayer {

    public PlayerConnection playerConnection;

    public EntityPlayer(String name) {
        playerConnection = new PlayerConnection(name);
    }
}
