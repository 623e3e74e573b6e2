/*
 * Keeps the miner handler in step with placing and breaking. A placed block is registered when the
 * held item's display name equals the miner tag. A broken block that Plugin.isMiner accepts is
 * unregistered and yields one miner item instead of its usual drops.
 */
package me.fentatra.autominer.core;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Adds placed miners to the handler and removes broken ones.
 */
public class MinerEvents implements Listener {
    private Plugin plugin;
    private MinerHandler handler;
    
    public MinerEvents(Plugin plugin, MinerHandler handler) {
        this.plugin = plugin;
        this.handler = handler;
    }
    
    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        // The tag is the receiver of equals, so a held item with no display name (null) just fails
        // the test instead of throwing.
        if (Plugin.getMinerTag().equals(event.getItemInHand().getItemMeta().getDisplayName())) {
            handler.addMiner(event.getBlockPlaced());
        }
    }
    
    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (Plugin.isMiner(block)) {
            handler.removeMiner(block);
            // Drop the miner item instead of a plain dispenser
            event.setDropItems(false);
            block.getWorld().dropItem(block.getLocation(), plugin.getMinerItem());
        }
    }
}
