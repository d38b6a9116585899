// Stand-in for the Minecraft server's own classes: a living entity, with a new id for each.
package net.minecraft.server.v1_12_R1;

public abstract class EntityLiving {

    private static int nextId = 1;

    private final int id = nextId++;
    final World world;
    double x, y, z;
    String customName;

    public EntityLiving(World world) {
        this.world = world;
    }

    public int getId() {
        return id;
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean visible) {
    }

    public void setInvisible(boolean invisible) {
    }
}
