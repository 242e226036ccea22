/*
 * Runs the Freeze plug-in on an in-process Server. Before each test, a fresh server on a temporary
 * folder loads the plug-in named by plugin.yml on the test class path. Mod gets the freeze,
 * unfreeze and message permissions and freezes Steve by chat, so every test starts with Steve
 * frozen. The tests then read the messages players kept, fire events by name to see which are
 * cancelled, and tick the scheduler by hand.
 */
package eltanex.knightworld.Freeze;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.*;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class FreezeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private Player mod;
	private Player steve;
	private File lang;

	@Before
	public void start() throws Exception {
		// The data folder is plugins/ plus the plugin.yml name, so the plug-in reads this
		// lang.yml.
		lang = new File(folder.newFolder("plugins", "Freeze"), "lang.yml");
		// Only the prefix is set, so enabling must add every other key and keep this one.
		Files.writeString(lang.toPath(), "prefix: '&aKW'\n");
		// The constructor also sets the static Bukkit server, so it must come before loadPlugin.
		server = new Server(folder.getRoot());
		server.loadPlugin(getClass().getClassLoader());
		mod = server.join("Mod");
		steve = server.join("Steve");
		mod.addPermission("freeze.freeze");
		mod.addPermission("freeze.unfreeze");
		mod.addPermission("freeze.message");
		// This confirmation is Mod's first message, which later tests read at index 0 or skip.
		server.chat(mod, "/freeze steve");
	}

	/**
	 * If the command sends nothing, this returns an older message.
	 */
	private String reply(Player player, String command) {
		server.chat(player, command);
		return player.getMessages().get(player.getMessages().size() - 1);
	}

	@Test
	public void enableWritesEveryMessageAndKeepsCustomOnes() {
		assertEquals("\u00a7aKW Vous avez figé steve", mod.getMessages().get(0));
		YamlConfiguration written = YamlConfiguration.loadConfiguration(lang);
		for (Lang message : Lang.values()) {
			// Each Lang key holds its default in the written file, except the prefix, which keeps
			// its custom value.
			assertEquals(message == Lang.PREFIX ? "&aKW" : message.getDefault(), written.getString(message.getPath()));
		}
	}

	@Test
	public void freezeBlindsOrRefuses() {
		assertTrue(steve.hasPotionEffect(PotionEffectType.BLINDNESS));
		Player admin = server.join("Admin");
		Player helper = server.join("Helper");
		admin.addPermission("freeze.admin");
		admin.addPermission("freeze.freeze");
		helper.addPermission("freeze.bypass");
		String error = Lang.ERROR_PREFIX.toString();
		// Helper holds only freeze.bypass, so he may not freeze anyone.
		assertEquals(error + Lang.NO_PERM, reply(helper, "/freeze Mod"));
		assertEquals(error + Lang.NO_VALUE, reply(mod, "/freeze"));
		assertEquals(error + "Le joueur Bob est introuvable", reply(mod, "/freeze Bob"));
		// A bypass holder refuses Mod but not Admin, who holds freeze.admin.
		assertEquals(error + Lang.NOPE_BYPASS, reply(mod, "/freeze helper"));
		// A target holding freeze.admin cannot be frozen by Mod.
		assertEquals(error + Lang.NOPE, reply(mod, "/freeze admin"));
		// Lookup lowercases the name, so Steve is found as the player already frozen in setup.
		assertEquals(error + Lang.ALREADY_IN, reply(mod, "/freeze Steve"));
		assertEquals(Lang.PREFIX + "Vous avez figé helper", reply(admin, "/freeze helper"));
	}

	@Test
	public void unfreezeLetsMoveAgain() throws Exception {
		assertEquals(Lang.PREFIX + "Vous avez défigé steve", reply(mod, "/unfreeze steve"));
		assertFalse(steve.hasPotionEffect(PotionEffectType.BLINDNESS));
		assertFalse(server.fire("PlayerMoveEvent", steve).isCancelled());
	}

	@Test
	public void frozenPlayerCanDoNothing() throws Exception {
		for (String event : new String[] {"PlayerMoveEvent", "PlayerTeleportEvent", "BlockPlaceEvent", "BlockBreakEvent",
				"PlayerInteractEvent", "InventoryOpenEvent", "PlayerDropItemEvent", "EntityPickupItemEvent",
				"PlayerBedEnterEvent", "FoodLevelChangeEvent", "EntityDamageEvent"}) {
			// Each event is cancelled for frozen Steve only, so the check is made per player.
			assertTrue(event, server.fire(event, steve).isCancelled());
			assertFalse(event, server.fire(event, mod).isCancelled());
		}
		// Damage is cancelled when either side is frozen, and allowed between unfrozen players.
		assertTrue(server.fire("EntityDamageByEntityEvent", steve, mod).isCancelled());
		assertTrue(server.fire("EntityDamageByEntityEvent", mod, steve).isCancelled());
		assertFalse(server.fire("EntityDamageByEntityEvent", mod, mod).isCancelled());
	}

	@Test
	public void frozenChatAndCommandsGoToStaffAndLog() {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		Handler handler = new StreamHandler(log, new SimpleFormatter());
		// The plug-in's logger is named after its plugin.yml name, so this handler sees its
		// records.
		Logger.getLogger("Freeze").addHandler(handler);
		server.chat(steve, "hi");
		server.chat(steve, "/unfreeze Steve");
		// StreamHandler buffers, so it must flush before the stream is read.
		handler.flush();
		// Index 0 is the setup confirmation. Both lines reach Mod, who holds freeze.message.
		assertEquals(List.of(Lang.PREFIX + "Steve > hi", Lang.PREFIX + "Steve > /unfreeze Steve"), mod.getMessages().subList(1, 3));
		assertTrue(log.toString().matches("(?s).*Steve > hi.*Steve > /unfreeze Steve.*"));
		// Steve's chat is not broadcast, and no reminder runs without ticks.
		assertTrue(steve.getMessages().isEmpty());
	}

	@Test
	public void reminderEveryTwoTicksUntilStop() {
		for (int tick = 1; tick <= 6; tick++) {
			if (tick == 5) {
				// disablePlugin removes listeners but not timers, so the reminder stopping here
				// rests on the plug-in's onDisable.
				server.stop();
			}
			server.getScheduler().tick();
		}
		// Exactly two reminders land in ticks 1 to 4, and none land after the stop.
		assertEquals(List.of(Lang.FREEZE_SPAM.toString(), Lang.FREEZE_SPAM.toString()), steve.getMessages());
	}
}
