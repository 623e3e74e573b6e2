// Stand-in of the Bukkit API.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), DIRT(3), BEDROCK(7), WATER(8), LAVA(10), DISPENSER(23), IRON_BLOCK(42), CHEST(54),
    PORTAL(90), ENDER_PORTAL(119), COMMAND(137), IRON_TRAPDOOR(167), IRON_PICKAXE(257), REDSTONE(331);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
