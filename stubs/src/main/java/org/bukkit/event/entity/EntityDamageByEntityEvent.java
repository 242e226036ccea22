// Stand-in for Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class EntityDamageByEntityEvent extends EntityDamageEvent {

	private final Player damager;
	/**
	 * Always starts at 1, while Bukkit's constructor takes the damage.
	 */
	private double damage = 1;

	public EntityDamageByEntityEvent(Player damager, Player entity) {
		super(entity);
		this.damager = damager;
	}

	public Player getDamager() {
		return damager;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}
}
