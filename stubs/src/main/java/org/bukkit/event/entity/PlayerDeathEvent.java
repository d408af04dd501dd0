package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API's PlayerDeathEvent: a player died, which is an EntityDeathEvent too. */
public class PlayerDeathEvent extends EntityDeathEvent {

	public PlayerDeathEvent(Player player) {
		super(player);
	}

	@Override
	public Player getEntity() {
		return (Player) super.getEntity();
	}
}
