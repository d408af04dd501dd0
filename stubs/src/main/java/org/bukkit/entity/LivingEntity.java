package org.bukkit.entity;

/** Stand-in for the Bukkit API's LivingEntity: a mob or a player, and the player who killed it. */
public class LivingEntity {

	public Player killer;

	public Player getKiller() {
		return killer;
	}
}
