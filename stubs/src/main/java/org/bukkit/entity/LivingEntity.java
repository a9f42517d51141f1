// Stand-in for the Bukkit API's LivingEntity: a mob of some type in some world.
package org.bukkit.entity;

import org.bukkit.World;

public class LivingEntity {
    private final EntityType type;
    private final World world;
    private final Player killer;

    public LivingEntity(EntityType type, World world, Player killer) {
        this.type = type;
        this.world = world;
        this.killer = killer;
    }

    public EntityType getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }

    /** The player credited with this entity's death, or null. */
    public Player getKiller() {
        return killer;
    }
}
