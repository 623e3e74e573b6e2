// Stand-in of the Bukkit API.
package org.bukkit.block;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    byte data;
    Inventory inventory;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return type; }

    public void setType(Material type) { place(type, BlockFace.DOWN, null); }

    // A container gets a new inventory, titled with the name if any
    public void place(Material type, BlockFace facing, String name) {
        this.type = type;
        data = (byte) facing.ordinal();
        int size = type == Material.DISPENSER ? 9 : type == Material.CHEST ? 27 : 0;
        inventory = size == 0 ? null : new Inventory(size, name != null ? name : type.name());
    }

    public BlockState getState() {
        return inventory == null ? new BlockState(this) : type == Material.DISPENSER ? new Dispenser(this) : new Container(this);
    }

    public Block getRelative(BlockFace face) { return world.getBlockAt(x + face.x, y + face.y, z + face.z); }

    public boolean isLiquid() { return type == Material.WATER || type == Material.LAVA; }

    public Collection<ItemStack> getDrops() {
        // One item of the block's own type drops, so stone gives stone, not the cobblestone it
        // drops in the game.
        return type == Material.AIR || isLiquid() ? Collections.emptyList() : Collections.singletonList(new ItemStack(type));
    }

    public void breakNaturally() {
        for (ItemStack drop : getDrops()) {
            world.dropItem(getLocation(), drop);
        }
        setType(Material.AIR);
    }

    public Location getLocation() { return new Location(world, x, y, z); }

    public World getWorld() { return world; }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }
}
