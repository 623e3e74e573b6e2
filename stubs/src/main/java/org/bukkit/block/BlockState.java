// Stand-in of the Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class BlockState {
    final Block block;

    BlockState(Block block) { this.block = block; }

    public MaterialData getData() {
        // Only dispensers get typed data, unlike Bukkit.
        return block.getType() == Material.DISPENSER ? new org.bukkit.material.Dispenser(block.data) : new MaterialData(block.data);
    }
}
