// Stand-in for the Bukkit API's Sound: the sounds the plug-in's config and comments name.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_CHIME, BLOCK_ENCHANTMENT_TABLE_USE, ENTITY_PLAYER_LEVELUP
}
