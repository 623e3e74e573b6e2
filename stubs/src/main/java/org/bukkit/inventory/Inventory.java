// Stand-in of the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
    private final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        contents = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() { return title; }

    public ItemStack[] getContents() { return contents; }

    // Returns what did not fit, by argument index
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> rest = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i].clone();
            for (int slot = 0; slot < contents.length && item.getAmount() > 0; slot++) {
                if (contents[slot] == null) {
                    contents[slot] = item.clone();
                    contents[slot].setAmount(0);
                }
                if (contents[slot].isSimilar(item)) {
                    // Every type stacks to 64 here; Bukkit uses each material's own limit and tops
                    // up matching stacks before empty slots.
                    int put = Math.min(item.getAmount(), 64 - contents[slot].getAmount());
                    contents[slot].setAmount(contents[slot].getAmount() + put);
                    item.setAmount(item.getAmount() - put);
                }
            }
            if (item.getAmount() > 0) {
                rest.put(i, item);
            }
        }
        return rest;
    }
}
