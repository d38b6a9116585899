package org.bukkit.craftbukkit.v1_7_R4;

/**
 * The stand-in server under a revision that HologramPlus does not support.
 */
public class CraftServer extends org.bukkit.craftbukkit.v1_12_R1.CraftServer {
}
