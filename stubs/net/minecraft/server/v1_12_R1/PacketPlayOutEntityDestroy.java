// Stand-in for the Minecraft server's own classes: takes entities out of a client.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutEntityDestroy implements Packet {

    private final String text;

    public PacketPlayOutEntityDestroy(int... ids) {
        StringBuilder s = new StringBuilder("destroy");
        for (int id : ids) {
            s.append(" #").append(id);
        }
        text = s.toString();
    }

    @Override
    public String toString() {
        return text;
    }
}
