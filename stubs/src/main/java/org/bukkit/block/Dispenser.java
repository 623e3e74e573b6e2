// Stand-in of the Bukkit API.
package org.bukkit.block;

public class Dispenser extends Container {
    Dispenser(Block block) { super(block); }
}
