// Stand-in for the Minecraft server's own classes: the connection to a player's game client, which prints each
// packet it gets as "[<player>] <packet>".
package net.minecraft.server.v1_12_R1;

public class PlayerConnection {

    private final String player;

    public PlayerConnection(String player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        System.out.println("[" + player + "] " + packet);
    }
}
