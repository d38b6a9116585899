/*
 * Handles the /hgp command for players by matching the first argument, ignoring case, against
 * subcommands that create, delete, edit and refresh holograms and edit combined world lists. Each
 * branch checks the wildcard node hologramplus.* or its own node, then the argument count, then,
 * for hologram branches, whether the name is in MainConfig.holograms before writing through
 * MainConfig or CombinedConfig. Deleting clears the config entry, the live instance in
 * PluginUtils.holograms and the UpdateTasks.update entry together. Every path returns true, so
 * Bukkit never prints the plugin.yml usage text.
 */
package de.fenrevex.hologramplus.commands;

import de.fenrevex.hologramplus.config.CombinedConfig;
import de.fenrevex.hologramplus.config.MainConfig;
import de.fenrevex.hologramplus.config.MessagesConfig;
import de.fenrevex.hologramplus.utils.PluginUtils;
import de.fenrevex.hologramplus.utils.UpdateTasks;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HGPCommand implements CommandExecutor {
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
        // Console and other non-player senders fall straight through to the return without any
        // reply.
        if (sender instanceof Player) {
            Player p = (Player) sender;
            
            // With no arguments only a pointer to help is sent; a first argument that matches none
            // of the branches below gets no reply.
            if (args.length == 0) {
                if (p.hasPermission("hologramplus.*") || p.hasPermission("hologramplus.help")) {
                    p.sendMessage(MessagesConfig.prefix + "Use §6/hgp help §7for help");
                } else {
                    p.sendMessage(MessagesConfig.prefix + MessagesConfig.no_permission);
                }
            } else if (args[0].equalsIgnoreCase("add")) {
                if (p.hasPermission("hologramplus.*") || p.hasPermission("hologramplus.add")) {
                    if (args.length == 2) {
                        // Names are compared exactly, so Lobby and lobby are two different
                        // holograms.
                        if (!MainConfig.holograms.contains(args[1])) {
                            // Anchors the hologram at the player's current position, including yaw
                            // and pitch; no text lines are stored yet, since they come from
                            // setLine.
                            MainConfig.addHologram(args[1], p.getLocation());
                            p.sendMessage(MessagesConfig.prefix + "Hologram with name §6" + args[1] + " §7has §asuccessfully §7been added");
                        } else {
                            p.sendMessage(MessagesConfig.prefix + "§cA hologram with this name has already been added");
                        }
                    } else {
                        p.sendMessage(MessagesConfig.prefix + "Please use §6/hgp addHologram <Name>");
                    }
                } else {
                    p.sendMessage(MessagesConfig.prefix + MessagesConfig.no_permission);
                }
            } else if (args[0].equalsIgnoreCase("remove")) {
                if (p.hasPermission("hologramplus.*") || p.hasPermission("hologramplus.delte")) {
                    if (args.length == 2) {
                        if (MainConfig.holograms.contains(args[1])) {
                            MainConfig.removeHologram(args[1]);
                            // Not every configured hologram has a live instance in the map. The
                            // check avoids calling hideAll on null, and remove hands back the
                            // instance so it is hidden as it is dropped.
                            if (PluginUtils.holograms.containsKey(args[1])) {
                                PluginUtils.holograms.remove(args[1]).hideAll();
                            }
                            // Runs whether or not a live instance existed, so the name is cleared
                            // from the update collection in every case.
                            UpdateTasks.update.remove(args[1]);
                            p.sendMessage(MessagesConfig.prefix + "Hologram with name §6" + args[1] + " §7has §asuccessfully §7been deleted");
                        } else {
                            p.sendMessage(MessagesConfig.prefix + "§cA hologram with this name does not exists");
                        }
                    } else {
                        p.sendMessage(MessagesConfig.prefix + "Please use §6/hgp addHologram <Name>");
                    }
                } else {
                    p.sendMessage(MessagesConfig.prefix + MessagesConfig.no_permission);
                }
            } else if (args[0].equalsIgnoreCase("setLine")) {
                if (p.hasPermission("hologramplus.*") || p.hasPermission("hologramplus.setline")) {
                    // Needs the name, the line number and at least one word of content; any
                    // further words become part of the content.
                    if (args.length >= 4) {
                        if (MainConfig.holograms.contains(args[1])) {
                            int oline;
                            try {
                                // The typed number is 1-based, and oline is one less and names the
                                // line that must already exist: '/hgp setLine Lobby 3 Hi' gives
                                // oline 2.
                                oline = Integer.valueOf(args[2]) - 1;
                            } catch (NumberFormatException e) {
                                p.sendMessage(MessagesConfig.prefix + "Please use §6/hgp setLine <Name> <Line> <Content>");
                                return true;
                            }
                            if (oline == 0 || MainConfig.isValidLine(args[1], oline)) {
                                String content = "";
                                // Appends every argument from index 3 on with a trailing space, so
                                // 'Hello World' is stored as 'Hello World ' with the space kept.
                                for (int arg = 3; args.length >= (arg + 1); arg++) {
                                    content = content + args[arg] + " ";
                                }
                                
                                // Stored under the number as typed, not oline, so the check above
                                // looks one key lower than the key written here.
                                MainConfig.setLine(args[1], Integer.valueOf(args[2]), content);
                                PluginUtils.refreshHologram(args[1]);
                                p.sendMessage(MessagesConfig.prefix + "Line §6" + Integer.valueOf(args[2]) + "§7 for §6" + args[1] + " §7has §asuccessfully §7set");
                                return true;
                            }
                        } else {
                            p.sendMessage(MessagesConfig.prefix + "§cThere is no hologram with this name");
                        }
                    } else {
                        p.sendMessage(MessagesConfig.prefix + "Please use §6/hgp setLine <Name> <Line> <Content>");
                    }
                } else {
                    p.sendMessage(MessagesConfig.prefix + MessagesConfig.no_permission);
                }
            } else if (args[0].equalsIgnoreCase("refresh")) {
                if (p.hasPermission("hologramplus.*") || p.hasPermission("hologramplus.refresh")) {
                    if (args.length == 2) {
                        // Existence is judged by the config name list only, not by whether a live
                        // instance exists in PluginUtils.holograms.
                        if (MainConfig.holograms.contains(args[1])) {
                            PluginUtils.refreshHologram(args[1]);
                            p.sendMessage(MessagesConfig.prefix + "Hologram with name §6" + args[1] + " §7has §asuccessfully §7been refreshed");
                        } else {
                            p.sendMessage(MessagesConfig.prefix + "§cThere is no hologram with this name");
                        }
                    } else {
                        p.sendMessage(MessagesConfig.prefix + "Please use §6/hgp refresh <Name>");
                    }
                } else {
                    p.sendMessage(MessagesConfig.prefix + MessagesConfig.no_permission);
                }
            } else if (args[0].equalsIgnoreCase("addcombined")) {
                if (p.hasPermission("hologramplus.*") || p.hasPermission("hologramplus.addcombined")) {
                    if (args.length == 3) {
                        // Neither the combined name nor the world is validated: an unknown name
                        // gets a new list, and adding a world that is already listed stores it a
                        // second time.
                        CombinedConfig.addWorldCombined(args[1], args[2]);
                        p.sendMessage(MessagesConfig.prefix + "The world §c" + args[2] + " §7has been added to §c" + args[1]);
                    } else {
                        p.sendMessage(MessagesConfig.prefix + "Please use §6/hgp addcombined <Name> <World>");
                    }
                } else {
                    p.sendMessage(MessagesConfig.prefix + MessagesConfig.no_permission);
                }
            } else if (args[0].equalsIgnoreCase("removecombined")) {
                if (p.hasPermission("hologramplus.*") || p.hasPermission("hologramplus.addcombined")) {
                    if (args.length == 3) {
                        // False means the world was not listed; the list is saved either way.
                        boolean removed = CombinedConfig.removeWorldCombined(args[1], args[2]);
                        if (removed) {
                            p.sendMessage(MessagesConfig.prefix + "The world §c" + args[2] + " §7has been removed from §c" + args[1]);
                        } else {
                            p.sendMessage(MessagesConfig.prefix + "The world §c" + args[2] + " §7was not on the list of §c" + args[1]);
                        }
                    } else {
                        p.sendMessage(MessagesConfig.prefix + "Please use §6/hgp addcombined <Name> <World>");
                    }
                } else {
                    p.sendMessage(MessagesConfig.prefix + MessagesConfig.no_permission);
                }
            } else if (args[0].equalsIgnoreCase("help")) {
                // The help text is fixed and does not depend on the sender's other permissions.
                if (p.hasPermission("hologramplus.*") || p.hasPermission("hologramplus.help")) {
                    p.sendMessage("§7» §bHologram§3Plus §7«");
                    p.sendMessage("§6/hgp §8- §7Inform's about help");
                    p.sendMessage("§6/hgp help §8- §7Show's all Commands");
                    p.sendMessage("§6/hgp add <Name> §8- §7Add's a new hologram");
                    p.sendMessage("§6/hgp setLine <Name> <Line> <Content> §8- §7Add's a new line to an hologram");
                    p.sendMessage("§6/hgp refresh <Name> §8- §7Refresh's a existing hologram");
                    p.sendMessage("§6/hgp addcombined <Name> <World> §8- §7Add's an world to an WorldCombined-UserCount");
                    p.sendMessage("§6/hgp removecombined <Name> <World> §8- §7Remove's an world from an WorldCombined-UserCount");
                    p.sendMessage("§7» §bHologram§3Plus §7«");
                } else {
                    p.sendMessage(MessagesConfig.prefix + MessagesConfig.no_permission);
                }
            }
        }
        
        return true;
    }
    
}
