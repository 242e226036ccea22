// Stand-in for Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class EntityEvent extends Event {

	/**
	 * Only a player can be the entity here.
	 */
	private final Player entity;

	public EntityEvent(Player entity) {
		this.entity = entity;
	}

	public Player getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}
}
