// Stand-in for Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * Carries no item, unlike Bukkit's.
 */
public class EntityPickupItemEvent extends EntityEvent {

	public EntityPickupItemEvent(Player entity) {
		super(entity);
	}
}
