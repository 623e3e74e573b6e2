// Stand-in of the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
    private final String name;
    private final String[] permissions;
    private final Inventory inventory = new Inventory(36, "Inventory");
    public final List<String> messages = new ArrayList<>();

    public Player(String name, String... permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() { return name; }

    public boolean hasPermission(String permission) { return Arrays.asList(permissions).contains(permission); }

    public Inventory getInventory() { return inventory; }

    @Override
    public void sendMessage(String message) { messages.add(message); }

    public void place(ItemStack inHand, Block block, BlockFace facing) throws ReflectiveOperationException {
        // The held stack is not reduced here, unlike placing in the game, which uses up one item.
        block.place(inHand.getType(), facing, inHand.getItemMeta().getDisplayName());
        Bukkit.getServer().getPluginManager().callEvent(new BlockPlaceEvent(block, inHand));
    }

    public void breakBlock(Block block) throws ReflectiveOperationException {
        BlockBreakEvent event = new BlockBreakEvent(block);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (event.isDropItems()) {
            block.breakNaturally();
        } else {
            block.setType(Material.AIR);
        }
    }
}
