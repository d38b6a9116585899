/*
 * The constructor turns each text line into a server-side armour stand, and showPlayer and hideAll
 * only send packets about those stands to clients. showPlayer spawns every stand for one player
 * and records that player; hideAll sends each recorded player one packet that destroys all stand
 * ids at once, then forgets the players but keeps the stands for later showings. Every server
 * class is found by reflection under PluginUtils.version, which must be set before a hologram is
 * built, and each public method prints a failure instead of throwing it.
 */
package de.fenrevex.hologramplus.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * One invisible armour stand per line with its name shown, the first line highest and each next
 * line 0.25 blocks lower. The stands exist only in the clients of the players it is shown to, and
 * are built from the server's own classes by reflection, under the revision that
 * PluginUtils.checkVersion keeps.
 */
public class Hologram {

	private List<Object> stands = new ArrayList<>();
	private Set<Player> players = new LinkedHashSet<>();

	public Hologram(String[] lines, Location location) {
		try {
			Object world = handle(location.getWorld());
			for (int i = 0; i < lines.length; i++) {
				Object stand = nms("EntityArmorStand").getConstructor(nms("World")).newInstance(world);
				// Line i sits 0.25·i below the location: with y 64, the second line (i = 1) is
				// placed at 63.75.
				stand.getClass().getMethod("setLocation", double.class, double.class, double.class, float.class, float.class)
						.invoke(stand, location.getX(), location.getY() - 0.25 * i, location.getZ(), location.getYaw(), location.getPitch());
				stand.getClass().getMethod("setCustomName", String.class).invoke(stand, lines[i]);
				stand.getClass().getMethod("setCustomNameVisible", boolean.class).invoke(stand, true);
				stand.getClass().getMethod("setInvisible", boolean.class).invoke(stand, true);
				stands.add(stand);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showPlayer(Player p) {
		try {
			for (Object stand : stands) {
				send(p, nms("PacketPlayOutSpawnEntityLiving").getConstructor(nms("EntityLiving")).newInstance(stand));
			}
			// Added only after every spawn packet went out; if one fails, hideAll sends this
			// player no destroy packet.
			players.add(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideAll() {
		try {
			int[] ids = new int[stands.size()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = (int) stands.get(i).getClass().getMethod("getId").invoke(stands.get(i));
			}
			if (ids.length > 0) {
				Object destroy = nms("PacketPlayOutEntityDestroy").getConstructor(int[].class).newInstance((Object) ids);
				for (Player p : players) {
					send(p, destroy);
				}
			}
			players.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Class<?> nms(String name) throws ClassNotFoundException {
		return Class.forName("net.minecraft.server." + PluginUtils.version + "." + name);
	}

	private static Object handle(Object o) throws Exception {
		return o.getClass().getMethod("getHandle").invoke(o);
	}

	private static void send(Player p, Object packet) throws Exception {
		Object handle = handle(p);
		Object connection = handle.getClass().getField("playerConnection").get(handle);
		connection.getClass().getMethod("sendPacket", nms("Packet")).invoke(connection, packet);
	}

}
