// Stand-in for the Bukkit API's EntityType: the bosses and a few ordinary mobs.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE, SKELETON, CREEPER, SPIDER, WITHER, ENDER_DRAGON, COW, PIG
}
