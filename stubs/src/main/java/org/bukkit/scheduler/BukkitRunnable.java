// Stand-in of the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Returns nothing and skips Bukkit's already-scheduled check.
     */
    public void runTaskTimer(Plugin plugin, long delay, long period) { Bukkit.getServer().schedule(this, delay, period); }

    public void cancel() { Bukkit.getServer().cancel(this); }
}
