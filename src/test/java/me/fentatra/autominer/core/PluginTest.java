/*
 * Drives the plugin end to end on the in-memory Server class. Each test writes config.yml and
 * lang.yml into a fresh temporary folder and loads the plugin from the test class path. It then
 * places miners, runs ticks, dispatches commands and breaks blocks. It checks chest contents,
 * world drops, player and console messages, and the miners.yml that onDisable writes. setUp must
 * run first, since enable needs the server and the plugin folder that setUp creates.
 */
package me.fentatra.autominer.core;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Console replies are appended with no separator, so assertions compare one concatenated
     * string.
     */
    private final StringBuilder console = new StringBuilder();
    private Server server;
    private World world;
    private Player steve;
    /**
     * Set by enable; place and several assertions read it, so every test calls enable before them.
     */
    private Plugin plugin;

    @Before
    public void setUp() {
        // Constructing the server also makes it the one that Bukkit's static methods reach.
        server = new Server(folder.getRoot());
        world = server.createWorld("world");
        // Steve holds miner.give and may run giveminer; Alex, who joins later with no permissions,
        // may not.
        steve = server.join("Steve", "miner.give");
        // file("") is the plugin's data folder, plugins/AutoMiner, which must exist before enable
        // writes into it.
        file("").mkdirs();
    }

    private File file(String name) {
        return new File(folder.getRoot(), "plugins/AutoMiner/" + name);
    }

    /**
     * Returns config.yml as it reads after onEnable, so a test can see which defaults the plugin
     * wrote. A second call loads a new plugin instance, and commands then go to it.
     */
    private String enable(String config, String lang) throws Exception {
        Files.write(file("config.yml").toPath(), config.getBytes());
        Files.write(file("lang.yml").toPath(), lang.getBytes());
        plugin = (Plugin) server.load(getClass().getClassLoader());
        return new String(Files.readAllBytes(file("config.yml").toPath()));
    }

    /**
     * Every test block is at y 64; z separates the rows, and x -1, 0 and 1 are back, miner and
     * front.
     */
    private Block at(int x, int z) {
        return world.getBlockAt(x, 64, z);
    }

    /**
     * Only valid where x -1 holds a chest; for a plain block the getState result is no
     * InventoryHolder and the cast fails.
     */
    private Inventory chest(int z) {
        return ((InventoryHolder) at(-1, z).getState()).getInventory();
    }

    // Places a miner at x 0 facing east, with the given blocks in front (x 1) and behind (x -1)
    private Block place(int z, Material front, Material back) throws Exception {
        return place(z, front, back, plugin.getMinerItem());
    }

    /**
     * Only an item whose display name matches the miner tag gets registered, so a plain dispenser
     * item gives an ordinary block.
     */
    private Block place(int z, Material front, Material back, ItemStack item) throws Exception {
        at(1, z).setType(front);
        at(-1, z).setType(back);
        steve.place(item, at(0, z), BlockFace.EAST);
        return at(0, z);
    }

    /**
     * Reads the miners list as one string, the list's toString, e.g. [world,0,64,0].
     */
    private String saved() {
        return YamlConfiguration.loadConfiguration(file("miners.yml")).getString("miners");
    }

    @Test
    public void giveminerGivesAndReportsEachError() throws Exception {
        enable("", "");
        // Covers no name, an absent player, a non-number, zero (answered with usage again) and 70,
        // which ends up as 64 given.
        for (String line : new String[] {"", " Alex$", " Steve 5$", " Steve 0", " Steve 70"}) {
            server.dispatchCommand(console::append, "giveminer" + line);
        }
        String usage = "\u00a7cUsage: /giveminer <player> [amount]";
        assertEquals(usage + "\u00a7cAlex$ is not online.\u00a7c5$ is not a whole number." + usage
            + "\u00a7aGave 64 miner(s) to Steve.", console.toString());
        // The 70 requested arrive as one stack of 64 in the first slot.
        assertEquals("64 DISPENSER \"\u00a7c\u00a7lMiner\"", steve.getInventory().getContents()[0].toString());
        Player alex = server.join("Alex");
        server.dispatchCommand(alex, "giveminer Alex");
        server.dispatchCommand(steve, "giveminer Steve 2");
        assertEquals("[\u00a7cYou do not have permission to do that.]", alex.messages.toString());
        // The 64 receipt comes from the console's earlier give; Steve giving himself 2 sends only
        // the giver's line.
        assertEquals("[\u00a7aYou received 64 miner(s)., \u00a7aGave 2 miner(s) to Steve.]", steve.messages.toString());
    }

    @Test
    public void recipeYieldsTheMinerItem() throws Exception {
        enable("", "");
        Material r = Material.REDSTONE, o = Material.IRON_BLOCK;
        // Read row by row: redstone, trapdoor, redstone; iron block, dispenser, iron block;
        // redstone, pickaxe, redstone.
        ItemStack result = server.recipes.get(0).craft(r, Material.IRON_TRAPDOOR, r, o, Material.DISPENSER, o, r,
            Material.IRON_PICKAXE, r);
        // Compared by toString because ItemStack has no equals.
        assertEquals(plugin.getMinerItem().toString(), result.toString());
    }

    @Test
    public void placedMinerMinesIntoTheChestAndBreaksBackIntoItsItem() throws Exception {
        enable("", "");
        Block miner = place(0, Material.STONE, Material.CHEST);
        // Row 2 gets a plain dispenser, which must not mine.
        place(2, Material.STONE, Material.CHEST, new ItemStack(Material.DISPENSER));
        // One tick moves row 0's stone into the chest and leaves air in front, while row 2's stone
        // stays.
        server.tick();
        assertEquals("1 STONE AIR STONE", chest(0).getContents()[0] + " " + at(1, 0).getType() + " " + at(1, 2).getType());
        steve.breakBlock(miner);
        // The miner item drops at the miner's own position; the mined stone is absent because it
        // went into the chest.
        assertEquals("[1 DISPENSER \"\u00a7c\u00a7lMiner\" at world,0,64,0]", world.drops.toString());
        plugin.onDisable();
        // The broken miner was unregistered, so the saved list is empty.
        assertEquals("[]", saved());
    }

    @Test
    public void miningRules() throws Exception {
        enable("", "");
        place(0, Material.STONE, Material.CHEST);
        ItemStack dirt = new ItemStack(Material.DIRT);
        // 27 stacks of 64 fill all 27 chest slots, leaving the mined stone nowhere to go.
        dirt.setAmount(27 * 64);
        chest(0).addItem(dirt);
        place(2, Material.DIRT, Material.AIR);
        place(4, Material.WATER, Material.AIR);
        // Bedrock's id is 7, the only id in the default nonmineable_blocks.
        place(6, Material.BEDROCK, Material.AIR);
        // The miner block is turned into dirt after it was registered.
        place(8, Material.STONE, Material.AIR).setType(Material.DIRT);
        server.tick();
        // With the chest full, row 0's stone drops where it stood, and row 2, with air behind,
        // drops its dirt the same way.
        assertEquals("[1 STONE at world,1,64,0, 1 DIRT at world,1,64,2]", world.drops.toString());
        assertEquals("AIR WATER BEDROCK STONE", at(1, 2).getType() + " " + at(1, 4).getType() + " "
            + at(1, 6).getType() + " " + at(1, 8).getType());
        plugin.onDisable();
        // Row 8 is gone because its block is no longer a miner; the water and bedrock rows are
        // still saved.
        assertEquals("[world,0,64,0, world,0,64,2, world,0,64,4, world,0,64,6]", saved());
    }

    @Test
    public void enableWritesEveryDefaultAndSwitchesFeaturesOff() throws Exception {
        // Only the two switches are given, so the other defaults are appended after them in
        // bundled order.
        assertEquals("auto_mining_enabled: false\ncrafting_recipe_enabled: false\nlanguage: en\nauto_mining_reload_ticks: 20\n"
            + "nonmineable_blocks: '7'\n", enable("auto_mining_enabled: false\ncrafting_recipe_enabled: false", ""));
        // lang.yml was written empty yet now holds six bundled English messages.
        assertEquals(6, YamlConfiguration.loadConfiguration(file("lang.yml")).getConfigurationSection("languages.en")
            .getKeys(false).size());
        place(0, Material.STONE, Material.CHEST);
        server.tick();
        // With mining off the stone stays, and with crafting off no recipe is registered.
        assertEquals("STONE []", at(1, 0).getType() + " " + server.recipes);
    }

    @Test
    public void minersPersistAndBadEntriesAreSkipped() throws Exception {
        enable("", "");
        place(0, Material.STONE, Material.CHEST);
        plugin.onDisable();
        assertEquals("[world,0,64,0]", saved());
        // In order: no commas, a y that is not a number, an unknown world, a spot holding only
        // air, then the real miner.
        Files.write(file("miners.yml").toPath(), "miners: [w, 'w,0,x,0', 'nowhere,0,64,0', 'world,5,64,5', 'world,0,64,0']".getBytes());
        enable("", "");
        server.tick();
        assertEquals("1 STONE", chest(0).getContents()[0].toString());
        plugin.onDisable();
        // Skipped entries are not written back.
        assertEquals("[world,0,64,0]", saved());
    }

    @Test
    public void messagesComeFromTheLanguageWithFallbacks() throws Exception {
        // German overrides only command_usage; other messages fall back to English.
        enable("language: de", "languages:\n  de:\n    command_usage: '&cNutzung'");
        server.dispatchCommand(console::append, "giveminer");
        server.dispatchCommand(console::append, "giveminer Alex");
        // An unknown language falls back to English for every message.
        enable("language: xx", "");
        server.dispatchCommand(console::append, "giveminer");
        assertEquals("\u00a7cNutzung\u00a7cAlex is not online.\u00a7cUsage: /giveminer <player> [amount]", console.toString());
    }
}
