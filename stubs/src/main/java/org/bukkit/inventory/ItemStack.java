// Stand-in of the Bukkit API.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount = 1;
    private String displayName;

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public ItemMeta getItemMeta() { return new ItemMeta(displayName); }

    public void setItemMeta(ItemMeta meta) { displayName = meta.getDisplayName(); }

    /**
     * A null argument throws here, while Bukkit's isSimilar returns false; only type and display
     * name are compared.
     */
    public boolean isSimilar(ItemStack other) { return type == other.type && Objects.equals(displayName, other.displayName); }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        copy.displayName = displayName;
        return copy;
    }

    @Override
    public String toString() { return amount + " " + type + (displayName == null ? "" : " \"" + displayName + "\""); }
}
