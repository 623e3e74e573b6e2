// Example of the server's part: runs the built AutoMiner jar in the stand-in server for a short game.
package example;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerExample {
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/server"));
        World world = server.createWorld("world");
        Player steve = server.join("Steve");
        URL jar = new File("target/autominer-1.0.jar").toURI().toURL();
        JavaPlugin plugin = server.load(new URLClassLoader(new URL[] {jar}, ServerExample.class.getClassLoader()));
        server.dispatchCommand(server.console, "giveminer Steve 2");
        ItemStack miners = steve.getInventory().getContents()[0];
        System.out.println("Steve got " + steve.messages + ", holds " + miners);
        world.getBlockAt(1, 64, 0).setType(Material.STONE);
        world.getBlockAt(-1, 64, 0).setType(Material.CHEST);
        world.getBlockAt(1, 64, 5).setType(Material.DIRT);
        steve.place(miners, world.getBlockAt(0, 64, 0), BlockFace.EAST);
        steve.place(miners, world.getBlockAt(0, 64, 5), BlockFace.EAST);
        for (int tick = 0; tick < 3; tick++) {
            server.tick();
        }
        InventoryHolder chest = (InventoryHolder) world.getBlockAt(-1, 64, 0).getState();
        System.out.println("3 ticks on, chest: " + chest.getInventory().getContents()[0] + ", dropped: " + world.drops);
        steve.breakBlock(world.getBlockAt(0, 64, 5));
        System.out.println("Broke a miner, dropped: " + world.drops);
        plugin.onDisable();
        System.out.print("miners.yml:\n" + new String(Files.readAllBytes(new File(plugin.getDataFolder(), "miners.yml").toPath())));
    }
}
