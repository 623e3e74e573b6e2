// Stand-in of the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent {
    private final Block placed;
    private final ItemStack inHand;

    public BlockPlaceEvent(Block placed, ItemStack inHand) {
        this.placed = placed;
        this.inHand = inHand;
    }

    public Block getBlockPlaced() { return placed; }

    public ItemStack getItemInHand() { return inHand; }
}
