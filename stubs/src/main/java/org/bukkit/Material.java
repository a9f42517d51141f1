// Stand-in for the Bukkit API's Material: the items the default config names.
package org.bukkit;

public enum Material {
    DIAMOND, GOLD_INGOT, IRON_INGOT, COAL, EMERALD,
    NETHERITE_INGOT, WITHER_SKELETON_SKULL, OBSIDIAN, DIAMOND_BLOCK, GOLD_BLOCK,
    ELYTRA, DRAGON_EGG, END_CRYSTAL, EMERALD_BLOCK
}
