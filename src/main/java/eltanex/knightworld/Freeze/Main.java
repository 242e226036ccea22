/*
 * Plugin entry point that freezes players by name. onEnable builds the shared frozen list and a
 * long blindness effect, loads lang.yml into Lang, registers FreezeListener and starts a repeating
 * reminder task. The order matters because the listener and the task both read the list and the
 * Lang texts. /freeze adds the resolved player name and blinds the player, /unfreeze removes the
 * name and the blindness, and onDisable cancels the task.
 */
package eltanex.knightworld.Freeze;

import java.io.File;
import java.io.IOException;
import java.net.http.WebSocket;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin implements WebSocket.Listener{

    /**
     * Exact names of frozen players, shared with FreezeListener and the reminder task. It is null
     * until onEnable and rebuilt empty on every enable, so freezes do not survive a restart.
     * /freeze refuses a name already present, so each name appears at most once.
     */
    public static List<String> frozen;
    private static BukkitTask task;
    private static PotionEffect blindness;

    @Override
    public void onDisable() {
        super.onDisable();
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void onEnable() {
        super.onEnable();
        this.getLogger().log(Level.INFO, "Chargement...");
        frozen = new ArrayList<>();
        // 20000000 ticks at the standard 20 ticks per second is 1000000 seconds, about eleven and
        // a half days. Amplifier 1 means level II.
        blindness = new PotionEffect(PotionEffectType.BLINDNESS, 20000000, 1);
        loadLang();
        getServer().getPluginManager().registerEvents(new FreezeListener(), this);
        spammingBot();
        this.getLogger().log(Level.INFO, "Chargé !");
    }

    private void loadLang() {
        File lang = new File(this.getDataFolder(), "lang.yml");
        YamlConfiguration langConfig = YamlConfiguration.loadConfiguration(lang);
        // loadConfiguration gives an empty configuration for a missing file, and that empty
        // configuration is saved once to create the file.
        if (!lang.exists()) {
            try {
                langConfig.save(lang);
            } catch (IOException e) {
                disablePl(e);
            }
        }
        for (Lang item : Lang.values()) {
            // Only absent keys get their default, so edited texts in the file are kept. The later
            // save writes any newly added keys.
            if (langConfig.getString(item.getPath()) == null) {
                langConfig.set(item.getPath(), item.getDefault());
            }
        }
        Lang.setFile(langConfig);
        try {
            langConfig.save(lang);
        } catch (IOException e) {
            disablePl(e);
        }
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label,
                             final String[] args) {
        if (command.getName().toLowerCase().equals("freeze")) {
            if (hasPermission(sender, "freeze.freeze") && enoughArgs(sender, args, 1)) {
                // Bukkit's getPlayer may match just the start of a name. The stored name therefore
                // comes from the resolved player, not from the argument.
                if (Bukkit.getPlayer(args[0]) == null) {
                    sendNoPlayer(sender, args[0]);
                } else if (Bukkit.getPlayer(args[0]).hasPermission("freeze.admin")) {
                    sender.sendMessage(Lang.ERROR_PREFIX.toString() + Lang.NOPE.toString());
                } else if (Bukkit.getPlayer(args[0]).hasPermission("freeze.bypass")
                        && !sender.hasPermission("freeze.admin")) {
                    sender.sendMessage(Lang.ERROR_PREFIX.toString() + Lang.NOPE_BYPASS.toString());
                } else {
                    // the listener matches on the exact player name
                    final String name = Bukkit.getPlayer(args[0]).getName();
                	if(frozen.contains(name)) {
                		sender.sendMessage(Lang.ERROR_PREFIX.toString() + Lang.ALREADY_IN.toString());
                	} else {
                        frozen.add(name);
                        Bukkit.getPlayer(args[0]).addPotionEffect(blindness);
                        // The confirmation repeats the argument as typed, not the resolved name.
                        sendFrozed(sender, args[0]);
                    }
                }
            }
        } else if (command.getName().toLowerCase().equals("unfreeze")) {
            if (hasPermission(sender, "freeze.unfreeze") && enoughArgs(sender, args, 1)) {
                if (Bukkit.getPlayer(args[0]) == null) {
                    sendNoPlayer(sender, args[0]);
                } else {
                    // Removing a name that is not in the list changes nothing, yet the blindness
                    // is still removed and the confirmation still sent.
                    frozen.remove(Bukkit.getPlayer(args[0]).getName());
                    Bukkit.getPlayer(args[0]).removePotionEffect(PotionEffectType.BLINDNESS);
                    sendUnfrozed(sender, args[0]);
                }
            }
        }
        // Always returning true keeps Bukkit from printing the command's usage text.
        return true;
    }

    private boolean enoughArgs(final CommandSender sender, final String[] args, final int i) {
        if (args.length >= i) {
            return true;
        }
        sendNoValue(sender);
        return false;
    }

    private boolean hasPermission(final CommandSender sender, final String perm) {
        // A sender that no online player matches by name, such as the console, skips the check and
        // passes.
        final Player p = Bukkit.getPlayer(sender.getName());
        if (p != null) {
            if (!p.hasPermission(perm)) {
                sendNoPerm(sender);
                return false;
            }
        }
        return true;
    }

    private void disablePl(final Exception e) {
        getLogger().log(Level.SEVERE, e.getClass() + " : " + e.getMessage());
        getServer().getPluginManager().disablePlugin(this);
    }

    protected static void spammingBot() {
        // The plugin is looked up by the name Freeze. The first run is after 2 ticks and later
        // runs every 2 ticks, so each online frozen player gets the reminder about ten times a
        // second. Offline names stay in the list and are skipped.
        task = Bukkit.getServer().getScheduler().runTaskTimer(
                Bukkit.getServer().getPluginManager().getPlugin("Freeze"),
                () -> {
                	try {
                		
	                    for (final String p : frozen) {
	                        if (Bukkit.getPlayer(p) != null) {
	                        	Bukkit.getPlayer(p).sendMessage(Lang.FREEZE_SPAM.toString());
	                        	
	                        }
                	}
                } catch(final ConcurrentModificationException e) {
                    // list changed during iteration; the next run sends again
                }
                },
                2,2);
    }

    private void sendNoPerm(final CommandSender sender) {
        sender.sendMessage(Lang.ERROR_PREFIX.toString() + Lang.NO_PERM.toString());
    }

    private void sendNoValue(final CommandSender sender) {
        sender.sendMessage(Lang.ERROR_PREFIX.toString() + Lang.NO_VALUE.toString());
    }

    private void sendNoPlayer(final CommandSender sender, final String player) {
        sender.sendMessage(Lang.ERROR_PREFIX.toString() + Lang.NO_PLAYER.toString().replace("{1}", player));
    }

    private void sendFrozed(final CommandSender sender, final String player) {
        sender.sendMessage(Lang.PREFIX.toString() + Lang.FREEZE.toString().replace("{1}", player));
    }

    private void sendUnfrozed(final CommandSender sender, final String player) {
        sender.sendMessage(Lang.PREFIX.toString() + Lang.UNFREEZE.toString().replace("{1}", player));
    }

}
