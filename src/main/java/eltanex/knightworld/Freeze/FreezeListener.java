/*
 * Cancels the actions of frozen players. Every handler looks up a player's name in the shared
 * Main.frozen list and cancels the event on a match; the /freeze and /unfreeze commands fill and
 * empty that list. The lookups compare exact names, so the list must hold names exactly as the
 * server reports them. Chat and commands are not simply dropped: their text is first relayed to
 * online holders of the freeze.message permission and written to the plugin log.
 */
package eltanex.knightworld.Freeze;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class FreezeListener implements Listener {

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		if (Main.frozen.contains(event.getPlayer().getName())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		if (Main.frozen.contains(event.getPlayer().getName())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		if (Main.frozen.contains(event.getPlayer().getName())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onDamage(EntityDamageEvent event) {
		// The type check limits this to players, so a non-player entity whose name equals a frozen
		// name is not protected.
		if (event.getEntityType().equals(EntityType.PLAYER) && Main.frozen.contains(event.getEntity().getName())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPvP(EntityDamageByEntityEvent event) {
		// A frozen player cannot be hurt. The damage is also set to zero alongside the cancel.
		if (event.getEntityType().equals(EntityType.PLAYER) && Main.frozen.contains(event.getEntity().getName())) {
			event.setCancelled(true);
			event.setDamage(0);
		}
		// A hit dealt by a frozen player is cancelled as well, but only when the damaging entity
		// is itself a player.
		if(event.getDamager().getType().equals(EntityType.PLAYER) && Main.frozen.contains(event.getDamager().getName())) {
			event.setCancelled(true);
			event.setDamage(0);
		}
	}

	@EventHandler
	public void onBedEnter(PlayerBedEnterEvent event) {
		if (Main.frozen.contains(event.getPlayer().getName())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onHungerDrop(FoodLevelChangeEvent event) {
		if (Main.frozen.contains(event.getEntity().getName())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if (Main.frozen.contains(event.getPlayer().getName())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onOpenInventory(InventoryOpenEvent event) {
		if (Main.frozen.contains(event.getPlayer().getName())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onDrop(PlayerDropItemEvent event) {
		if (Main.frozen.contains(event.getPlayer().getName())) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPickup(EntityPickupItemEvent event) {
		// The entity here can be any creature that picks up items; only its name is compared
		// against the list.
		if (Main.frozen.contains(event.getEntity().getName())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onEnderpearl(PlayerTeleportEvent event) {
		// Cancels every teleport of a frozen player, whatever its cause, not only ender pearls.
		if (Main.frozen.contains(event.getPlayer().getName())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onMessage(AsyncPlayerChatEvent event) {
		// The message is shown to staff who hold freeze.message and is logged, then cancelled so
		// other players never see it. With the default format, a frozen player typing hello is
		// relayed after the prefix as their name followed by " > hello".
		if (Main.frozen.contains(event.getPlayer().getName())) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				if (player.hasPermission("freeze.message")) {
					player.sendMessage(Lang.PREFIX.toString() + Lang.FREEZE_SEND_MESSAGE.toString()
							.replace("{1}", event.getPlayer().getName()).replace("{2}", event.getMessage()));
				}
			}
			JavaPlugin.getPlugin(Main.class).getLogger().log(Level.INFO, Lang.PREFIX.toString()
					+ Lang.FREEZE_SEND_MESSAGE.toString().replace("{1}", event.getPlayer().getName()).replace("{2}", event.getMessage()));
			
			event.setCancelled(true);

		}
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		if (Main.frozen.contains(event.getPlayer().getName())) {
			// Cancelling stops the command from running. The relayed text is the full command line
			// as typed, including its leading slash.
			event.setCancelled(true);
			for (Player player : Bukkit.getOnlinePlayers()) {
				if (player.hasPermission("freeze.message")) {
					player.sendMessage(Lang.PREFIX.toString() + Lang.FREEZE_SEND_MESSAGE.toString()
							.replace("{1}", event.getPlayer().getName()).replace("{2}", event.getMessage()));
				}
			}
			JavaPlugin.getPlugin(Main.class).getLogger().log(Level.INFO, Lang.PREFIX.toString()
					+ Lang.FREEZE_SEND_MESSAGE.toString().replace("{1}", event.getPlayer().getName()).replace("{2}", event.getMessage()));
			
		}
	}

}
