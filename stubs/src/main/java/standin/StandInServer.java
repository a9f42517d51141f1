// Stand-in for a Minecraft server (Spigot/Paper), which is not served here: it loads one plug-in
// from its jar, fires entity deaths and dispatches commands from console lines, and prints what the
// plug-in does to players. Worlds, positions and game play are not rebuilt.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** The server is also its console sender, an operator. */
public class StandInServer implements Server, CommandSender {
    private static final Set<EntityType> MONSTERS = EnumSet.of(EntityType.ZOMBIE, EntityType.SKELETON,
            EntityType.CREEPER, EntityType.SPIDER, EntityType.WITHER);

    /** Every line printed, in order. */
    public final List<String> output = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();

    /** Usage: StandInServer PLUGIN.jar, then console lines on standard input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        try (URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()})) {
            JavaPlugin plugin = server.load(loader, new File("plugins"));
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                try {
                    server.console(line);
                } catch (RuntimeException e) {
                    server.print("Error: " + e);
                }
            }
            plugin.onDisable();
        }
    }

    /** Loads and enables the plug-in whose plugin.yml the loader holds, with its data folder under pluginsFolder. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        ((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of())).forEach((label, command) ->
                commands.put(label.toLowerCase(), new PluginCommand(label, command == null ? null : (String) command.get("usage"))));

        Logger logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                print("[" + name + "] " + record.getLevel() + ": " + record.getMessage());
            }
        };
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, name), logger);
        plugin.onEnable();
        return plugin;
    }

    /** One console line: op NAME, as NAME COMMAND..., kill NAME TYPE [WORLD], or a console command. */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "op" -> getPlayer(words[1]).setOp(true);
            case "as" -> dispatchCommand(getPlayer(words[1]), line.trim().split("\\s+", 3)[2]);
            case "kill" -> {
                EntityType type = EntityType.valueOf(words[2].toUpperCase());
                World world = new World(words.length > 3 ? words[3] : "world", this::print);
                Player killer = getPlayer(words[1]);
                killer.setWorld(world);
                pluginManager.callEvent(new EntityDeathEvent(MONSTERS.contains(type)
                        ? new Monster(type, world, killer) : new LivingEntity(type, world, killer)));
            }
            default -> dispatchCommand(this, line);
        }
    }

    /** The player of that name, who comes into being when first named. */
    public Player getPlayer(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, this::print));
    }

    public void print(String line) {
        System.out.println(line);
        output.add(line);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CommandSender getConsoleSender() {
        return this;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            print("Unknown command: " + commandLine);
            return false;
        }
        if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))
                && command.getUsage() != null) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
        return true;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        print("[CONSOLE] " + message);
    }
}
