// Stand-in for the Bukkit API: the event of a player leaving the server. The plug-in reads
// nothing from it.
package org.bukkit.event.player;

public class PlayerQuitEvent {
}
