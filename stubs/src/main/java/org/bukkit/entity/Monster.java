// Stand-in for the Bukkit API's Monster: a hostile mob.
package org.bukkit.entity;

import org.bukkit.World;

public class Monster extends LivingEntity {
    public Monster(EntityType type, World world, Player killer) {
        super(type, world, killer);
    }
}
