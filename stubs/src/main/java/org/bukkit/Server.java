// Stand-in of the Bukkit server: worlds, players, recipes, plugins, commands and ticks.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    final Map<String, World> worlds = new HashMap<>();
    final Map<String, Player> players = new HashMap<>();
    public final List<ShapedRecipe> recipes = new ArrayList<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final Map<Runnable, long[]> tasks = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final File folder;
    private long ticks;
    public final CommandSender console = message -> System.out.println("[console] " + message);

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public World createWorld(String name) { return worlds.computeIfAbsent(name, World::new); }

    public Player join(String name, String... permissions) {
        return players.computeIfAbsent(name, key -> new Player(name, permissions));
    }

    public PluginManager getPluginManager() { return pluginManager; }

    // Loads and enables the plugin that plugin.yml names
    public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        FileConfiguration description = YamlConfiguration.loadConfiguration(
            new InputStreamReader(loader.getResourceAsStream("plugin.yml")));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).newInstance();
        plugin.setup(new File(folder, "plugins/" + description.getString("name")));
        for (String command : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(command, plugin);
        }
        plugin.onEnable();
        return plugin;
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        // An unknown command name gives a null lookup and a NullPointerException here, where
        // Bukkit's dispatchCommand returns false.
        return commands.get(words[0]).onCommand(sender, new Command(words[0]), words[0],
            Arrays.copyOfRange(words, 1, words.length));
    }

    public void schedule(Runnable task, long delay, long period) { tasks.put(task, new long[] {ticks + delay, period}); }

    public void cancel(Runnable task) { tasks.remove(task); }

    public void tick() {
        // Due tasks run in hash-map order here, not in Bukkit's scheduling order.
        for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
            if (task.getValue()[0] <= ticks) {
                task.getValue()[0] += task.getValue()[1];
                task.getKey().run();
            }
        }
        ticks++;
    }
}
