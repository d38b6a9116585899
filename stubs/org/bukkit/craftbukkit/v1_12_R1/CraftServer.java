// Stand-in for the Minecraft server (CraftBukkit v1_12_R1) that loads HologramPlus; no whole server is rebuilt.
// It loads the plug-in that plugin.yml names and runs console lines from standard input, one each:
//   join <player> <world> <x> <y> <z> [<permission>...]   move <player> <world> <x> <y> <z>
//   cmd <player>|console /<command> [<argument>...]        tick <count>        stop
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager, BukkitScheduler {

    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    // each task's next tick and period
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private JavaPlugin plugin;
    private long tick;

    public CraftServer() {
        for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
            worlds.put(name, new CraftWorld(name));
        }
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.handle("stop");
    }

    /**
     * Creates the plug-in that plugin.yml names, registers the commands it lists and enables it.
     */
    public void start() throws Exception {
        Map<String, Object> description = new Yaml().load(CraftServer.class.getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString(), new PluginCommand());
        }
        plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getConstructor().newInstance();
        plugin.setEnabled(true);
        if (plugin.isEnabled()) {
            System.out.println("[Server] " + description.get("name") + " " + description.get("version") + " enabled");
        }
    }

    public void handle(String line) {
        String[] w = line.trim().split("\\s+");
        CraftPlayer player = players.get(w.length > 1 ? w[1] : "");
        switch (w[0]) {
            case "join":
                player = new CraftPlayer(w[1], location(w), new HashSet<>(Arrays.asList(w).subList(6, w.length)));
                players.put(w[1], player);
                callEvent(new PlayerJoinEvent(player));
                break;
            case "move":
                World from = player.getWorld();
                player.teleport(location(w));
                if (from != player.getWorld()) {
                    callEvent(new PlayerChangedWorldEvent(player));
                }
                break;
            case "cmd":
                command(w[1].equals("console") ? console : player, w[2].substring(1), Arrays.copyOfRange(w, 3, w.length));
                break;
            case "tick":
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    tick();
                }
                break;
            case "stop":
                disablePlugin(plugin);
                break;
            case "":
                break;
            default:
                System.out.println("Unknown console line: " + line);
        }
    }

    private Location location(String[] w) {
        return new Location(worlds.get(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]), 0, 0);
    }

    private void command(CommandSender sender, String label, String[] args) {
        PluginCommand command = commands.get(label);
        if (command == null || !plugin.isEnabled()) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, label, args);
        } catch (Exception e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    private void callEvent(Object event) {
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getKey().invoke(handler.getValue(), event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void tick() {
        tick++;
        for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
            if (task.getValue()[0] == tick) {
                task.getValue()[0] += task.getValue()[1];
                try {
                    task.getKey().run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public String getServerName() {
        return "Unknown Server";
    }

    @Override
    public int getMaxPlayers() {
        // Fixed at 20, where a real server reads max-players from server.properties.
        return 20;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            // A disabled plug-in's listeners are skipped quietly, where Bukkit throws
            // IllegalPluginAccessException; only public methods are scanned here.
            if (plugin.isEnabled() && method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    @Override
    public void disablePlugin(JavaPlugin plugin) {
        // Only clears the enabled flag: the plug-in's tasks keep running on later ticks and its
        // listeners stay registered, whereas Bukkit cancels the tasks and unregisters the
        // listeners.
        plugin.setEnabled(false);
    }

    @Override
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        // Returns -1 for a disabled plug-in, where Bukkit throws IllegalPluginAccessException.
        if (!plugin.isEnabled()) {
            return -1;
        }
        tasks.put(task, new long[] {tick + delay, period});
        // The id is the task count, and scheduling the same Runnable again replaces its entry;
        // Bukkit gives each task a new id.
        return tasks.size();
    }
}
