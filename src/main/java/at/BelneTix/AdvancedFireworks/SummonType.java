/*
 * Picks the launch target: the summoning player only, or every online player.
 */
package at.BelneTix.AdvancedFireworks;

public enum SummonType {
	SINGLEPLAYER, ALL;
}
