// Stand-in for the Bukkit API: what a class implements to have its @EventHandler methods called.
package org.bukkit.event;

public interface Listener {
}
