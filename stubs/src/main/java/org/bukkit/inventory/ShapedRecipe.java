// Stand-in of the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {
    private final ItemStack result;
    private String[] rows;
    private final Map<Character, Material> ingredients = new HashMap<>();

    public ShapedRecipe(ItemStack result) { this.result = result.clone(); }

    public void shape(String... rows) { this.rows = rows; }

    public void setIngredient(char key, Material ingredient) { ingredients.put(key, ingredient); }

    // Null when the nine materials, row by row, do not match
    public ItemStack craft(Material... grid) {
        for (int i = 0; i < 9; i++) {
            if (ingredients.get(rows[i / 3].charAt(i % 3)) != grid[i]) {
                return null;
            }
        }
        return result.clone();
    }
}
