/*
 * Bundles the player who started a firework, its effect, and whether it launches around that
 * player or every online player.
 */
package at.BelneTix.AdvancedFireworks;

import org.bukkit.entity.Player;

public class Summon {

	public Player summoner;
	public CustomFirework firework;
	public SummonType summontype;
	
	public Summon(Player player, CustomFirework firework, SummonType st) {
		this.summoner = player;
		this.firework = firework;
		this.summontype = st;
	}
	
}
