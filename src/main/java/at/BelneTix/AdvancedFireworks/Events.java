/*
 * Listens for player quit events; onEnable in main registers it with the server's plugin manager.
 */
package at.BelneTix.AdvancedFireworks;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Events implements Listener {

	@EventHandler
	public void onPlayerQuitEvent(PlayerQuitEvent e) {
		
	}
	
}
