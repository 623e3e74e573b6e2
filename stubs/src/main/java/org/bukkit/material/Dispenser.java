// Stand-in of the Bukkit API.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class Dispenser extends MaterialData {
    public Dispenser(byte data) { super(data); }

    public BlockFace getFacing() { return BlockFace.values()[data & 7]; }
}
