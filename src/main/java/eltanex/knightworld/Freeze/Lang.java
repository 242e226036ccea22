/*
 * Holds each configurable message as a constant with a lang.yml path and a default text. toString
 * reads the loaded YAML, falls back to the default when the path is missing, and turns & colour
 * codes into chat colours. setFile must run before any toString, since LANG starts null;
 * Main.loadLang calls it while the plugin is enabling. The path and default are read back by
 * loadLang to fill in missing keys.
 */
package eltanex.knightworld.Freeze;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public enum Lang {
	
	PREFIX("prefix", "&4&lK&2&lW &5&lFreeze &f>"),
	ERROR_PREFIX("error-prefix", "&4[&cErreur&4]&c"),
	NO_PERM("no-permission", "Vous n'avez pas la permission de faire cette commande !"),
	NO_VALUE("no-value", "Informations manquante, merci d'utiliser la commande correctement !"),
	NO_PLAYER("no-player", "Le joueur {1} est introuvable"),
	FREEZE("freeze", "Vous avez figé {1}"),
	UNFREEZE("unfreeze", "Vous avez défigé {1}"),
	FREEZE_SPAM("freeze-spam", "&4&lTu vient d''être freeze par un modérateur, \nrejoins le serveur discord et créer un ticket! \n&a&lClic sur le lien&e https://discord.gg/exampleInvite \n&b&l======================================"),
	NOPE("admin-freeze", "Mdr, je crois pas non !"),
	NOPE_BYPASS("bypass-freeze", "Désoler mais non, pas touche aux modos !"),
	FREEZE_SEND_MESSAGE("freeze-send-message", "{1} > {2}"),
	ALREADY_IN("already-frozen", "Le joueur est déjà freeze");
	
	
	private String path;
    private String def;
    /**
     * Shared by all constants, so one setFile call serves every message.
     */
    private static YamlConfiguration LANG;

    Lang(String path, String def) {
        this.path = path;
        this.def = def;
    }
	
    public static void setFile(YamlConfiguration config) {
        LANG = config;
    }
    
    @Override
    public String toString() {
        // The two prefixes get a trailing space, so a prefix joined to a message, as in
        // ERROR_PREFIX plus NO_PERM, keeps a gap between them.
        if (this == PREFIX || this == ERROR_PREFIX) return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, def)) + " ";
        return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, def));
    }

    public String getDefault() {
        return this.def;
    }

    public String getPath() {
        return this.path;
    }
}
