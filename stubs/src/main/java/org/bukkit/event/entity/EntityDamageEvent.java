// Stand-in for Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * Has no damage amount or cause, unlike Bukkit's.
 */
public class EntityDamageEvent extends EntityEvent {

	public EntityDamageEvent(Player entity) {
		super(entity);
	}
}
