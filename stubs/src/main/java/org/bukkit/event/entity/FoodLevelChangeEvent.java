// Stand-in for Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * Carries no food level, unlike Bukkit's.
 */
public class FoodLevelChangeEvent extends EntityEvent {

	public FoodLevelChangeEvent(Player entity) {
		super(entity);
	}
}
