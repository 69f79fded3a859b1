package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server, the host that loads the plug-in: two worlds of air, world and
 * world_nether, one operator player, Steve, in world at 0.5 64 0.5, and the console. It loads
 * one plug-in through its plugin.yml, then carries out one action a line and prints what is said
 * and done.
 */
public class StandinServer implements Server {

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final PrintStream out;
    private final CommandSender console;
    private final Player player;
    private JavaPlugin plugin;

    public StandinServer(PrintStream out) {
        this.out = out;
        worlds.put("world", new World("world"));
        worlds.put("world_nether", new World("world_nether"));
        console = new CommandSender("CONSOLE", true, out);
        player = new Player("Steve", true, out, new Location(getWorld("world"), 0.5, 64, 0.5));
        Bukkit.setServer(this);
    }

    /**
     * Loads the plug-in whose plugin.yml the class loader holds, gives it the data folder named
     * after it in the plug-ins folder and enables it.
     */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")), commands.keySet());
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    /**
     * Carries out one action; returns false at stop.
     */
    public boolean handle(String line) {
        if (line.startsWith("/")) {
            player.performCommand(line.substring(1));
            return true;
        }
        String[] words = line.split(" ");
        switch (words[0]) {
            case "console":
                dispatchCommand(console, line.substring("console ".length()));
                break;
            case "tab":
                String[] typed = line.substring("tab /".length()).split(" ", -1);
                PluginCommand command = plugin.getCommand(typed[0]);
                List<String> completions = command == null ? null : command.tabComplete(player, typed[0], Arrays.copyOfRange(typed, 1, typed.length));
                // As a server does, no completions from the plug-in fall back to player names.
                out.println("[tab] " + (completions == null ? List.of(player.getName()) : completions));
                break;
            case "move":
                float yaw = words.length > 5 ? Float.parseFloat(words[5]) : 0;
                float pitch = words.length > 6 ? Float.parseFloat(words[6]) : 0;
                player.setLocation(new Location(getWorld(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), yaw, pitch));
                // A real server fires this event before the move and undoes the move when it is
                // cancelled; here the player has already moved.
                pluginManager.callEvent(new PlayerMoveEvent(player));
                break;
            case "break":
            case "place":
                Block block = blockAt(words);
                BlockEvent event = words[0].equals("break") ? new BlockBreakEvent(block, player) : new BlockPlaceEvent(block, player);
                pluginManager.callEvent(event);
                if (event.isCancelled()) {
                    out.println("[" + words[0] + " cancelled]");
                } else {
                    // A real server places whatever block the player held; here placing always
                    // gives stone.
                    block.setType(words[0].equals("break") ? Material.AIR : Material.STONE);
                }
                break;
            case "block":
                out.println("[block] " + blockAt(words).getType());
                break;
            case "op":
            case "deop":
                player.setOp(words[0].equals("op"));
                break;
            case "grant":
            case "revoke":
                player.setPermission(words[1], words[0].equals("grant"));
                break;
            case "stop":
                return false;
            default:
                out.println("[unknown action] " + line);
        }
        return true;
    }

    private Block blockAt(String[] words) {
        return player.getLocation().getWorld().getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    /**
     * Runs a command line without its slash; one that is not the plug-in's is only echoed.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            out.println("[" + sender.getName() + " ran] /" + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Loads the plug-in jar named by the first argument, with its data folder beside the jar,
     * then reads actions from standard input until stop or the end of input.
     */
    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        StandinServer server = new StandinServer(System.out);
        server.load(new URLClassLoader(new URL[]{ jar.toURI().toURL() }, StandinServer.class.getClassLoader()), jar.getParentFile());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = in.readLine();
        while (line != null && server.handle(line)) {
            line = in.readLine();
        }
        server.stop();
    }
}
