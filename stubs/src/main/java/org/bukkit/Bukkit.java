// Stand-in of the Bukkit API.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }

    public static Logger getLogger() { return Logger.getLogger("Minecraft"); }

    public static World getWorld(String name) { return server.worlds.get(name); }

    public static Player getPlayer(String name) { return server.players.get(name); }

    /**
     * Returns void, unlike Bukkit's addRecipe, which returns a boolean.
     */
    public static void addRecipe(ShapedRecipe recipe) { server.recipes.add(recipe); }
}
