package me.fentatra.autominer.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Dispenser;
import org.bukkit.scheduler.BukkitRunnable;

public class MinerHandler {
    private Plugin plugin;
    private CustomConfig minerConfig;
    
    private BukkitRunnable minerTask;
    private boolean autoMiningEnabled;
    private ArrayList<Block> miners;
    private ArrayList<Material> nonminableBlocks;
    
    public MinerHandler(Plugin plugin) {
        this.plugin = plugin;
        miners = new ArrayList<Block>();
        nonminableBlocks = new ArrayList<Material>();
        // Retrieve miner configs and load
        minerConfig = new CustomConfig("miners.yml", plugin.getDataFolder());
        // loadMiners reads minerConfig, so the config has to be created first.
        loadMiners();
        loadNonminableMaterials();
        autoMiningEnabled = plugin.getConfig().getBoolean("auto_mining_enabled");
        // stop() checks the same flag to decide whether minerTask exists, so the task is only ever
        // created here.
        if (autoMiningEnabled) {
            startAutoMining();
        }
    }
    
    public void addMiner(Block block) {
        miners.add(block);
    }
    
    public void removeMiner(Block block) {
        miners.remove(block);
    }
    
    /**
     * Automatically mines blocks on specified intervals. If a block is no longer
     * a miner, it will be removed from the miners list.
     */ 
    private void startAutoMining() {
        // Initiate the auto-mining task
        minerTask = new BukkitRunnable() {

            @Override
            public void run() {
                // An explicit iterator lets stale entries be removed while the list is being
                // walked, without a ConcurrentModificationException.
                Iterator<Block> iter = miners.iterator();
                while (iter.hasNext()) {
                    Block miner = iter.next();
                    // Broken or replaced miners are only pruned here, on the next tick, so the
                    // list can briefly hold blocks that are no longer miners.
                    if (!Plugin.isMiner(miner)) {
                        iter.remove();
                        continue;
                    }
                    mine(miner);
                }
                
            }
            
        };
        // Starts on the first tick and repeats every auto_mining_reload_ticks ticks on the main
        // server thread.
        minerTask.runTaskTimer(plugin, 0, plugin.getConfig().getInt("auto_mining_reload_ticks"));
    }
    
    /**
     * Mines the block in front of a miner.
     * 
     * @param miner The miner to use
     */
    public void mine(Block miner) {            
        // Retrieve the miner data
        Dispenser dispenser = (Dispenser) miner.getState().getData();
        // The back block is the one behind the dispenser's rear face; a container there receives
        // the drops.
        Block front = miner.getRelative(dispenser.getFacing());
        Block back = miner.getRelative(dispenser.getFacing().getOppositeFace());
        
        // The block shouldn't be liquid, air, or a nonmineable block
        if (front.isLiquid() || nonminableBlocks.contains(front.getType())) {
            return;
        }
        
        // Drops are read before the block is set to air, because afterwards they would describe
        // air.
        Collection<ItemStack> drops = front.getDrops();
        // If the backside is a container with an inventory, then collect the drops
        // into it. Otherwise just break it naturally
        if (back.getState() instanceof InventoryHolder) {
            // Mine the block!
            front.setType(Material.AIR);
            for (ItemStack drop: drops) {
                Inventory inv = ((InventoryHolder) back.getState()).getInventory();
                // addItem returns whatever did not fit, and that remainder is dropped where the
                // mined block stood, so no drop is lost.
                HashMap<Integer, ItemStack> rest = inv.addItem(drop);
                // If inventory full, the rest should drop where the block was
                if (!rest.isEmpty()) {
                    for (ItemStack restItem: rest.values()) {
                        miner.getWorld().dropItem(front.getLocation(), restItem);
                    }
                    
                }
            }
        } else {
            // The backside isn't a container, so mine it naturally and let the drops fall
            front.breakNaturally();
        }
        
    }
    
    private void loadMiners() {
        if (minerConfig.getConfig().contains("miners")) {
            // Each entry is "world,x,y,z", the same format stop() writes.
            ArrayList<String> serializedMiners = (ArrayList<String>) minerConfig.getConfig().get("miners");
            for (String serialized : serializedMiners) {
                // Split by ',', world, int, int, int
                String[] splits = serialized.split(",");
                Block miner = null;
                // A malformed entry, such as missing fields or non-integer coordinates, is skipped
                // with a warning rather than aborting the whole load.
                try {
                    World world = Bukkit.getWorld(splits[0]);
                    int x = Integer.parseInt(splits[1]);
                    int y = Integer.parseInt(splits[2]);
                    int z = Integer.parseInt(splits[3]);
                    miner = new Location(world, x, y, z).getBlock();
                } catch (Exception e) {
                    plugin.getLogger().warning("Could not load miner at: " + serialized);
                    continue;
                }

                // Saved positions that no longer hold a miner are discarded on load.
                if (Plugin.isMiner(miner)) {
                    miners.add(miner);
                }
            }
        } else {
            miners = new ArrayList<Block>();
        }
    }
    
    /**
     * Splits the nonmineable_blocks field in the plugin's settings and adds
     * the materials that can't be mined to the nonminable blocks list. AIR,
     * COMMAND, PORTAL and ENDER_PORTAL are always included.
     */
    private void loadNonminableMaterials() {
        // Split by ',', material ids
        String configMaterials = plugin.getConfig().getString("nonmineable_blocks");
        // Entries are numeric material ids, and an entry that is not an integer only logs the
        // exception message and is skipped.
        String[] splits = configMaterials.split(",");
        
        // Default nonminable block
        nonminableBlocks.addAll(Arrays.asList(Material.AIR, Material.COMMAND,
            Material.PORTAL, Material.ENDER_PORTAL));
        
        for (int i = 0; i < splits.length; i++) {
            try {
                nonminableBlocks.add(Material.getMaterial(Integer.parseInt(splits[i])));
            } catch (Exception e) {
                plugin.getLogger().info(e.getMessage());
            }
            
        }
    }

    /**
     * Cancels the bukkit task for mining and saves miners list to file. This
     * should be called when the plugin is disabled.
     */
    public void stop() {
        // Cancel the mining task if enabled
        if (autoMiningEnabled) {
            // minerTask is assigned only when auto mining was enabled at construction.
            minerTask.cancel();
        }
        // Serialize miners into a string arraylist and save to file
        ArrayList<String> serializedMiners = new ArrayList<String>();
        for (Block miner: miners) {
            // World, X, Y, Z
            serializedMiners.add(miner.getWorld().getName() + "," +
                String.valueOf(miner.getX()) + "," + String.valueOf(miner.getY())
                + "," + String.valueOf(miner.getZ()));
        }
        // The whole stored list is replaced, so only the miners currently tracked are persisted.
        minerConfig.getConfig().set("miners", serializedMiners);
        minerConfig.saveConfig();
        
    }
    
}
