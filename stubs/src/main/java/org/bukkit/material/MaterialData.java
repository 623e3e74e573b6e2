// Stand-in of the Bukkit API.
package org.bukkit.material;

public class MaterialData {
    final byte data;

    public MaterialData(byte data) { this.data = data; }
}
