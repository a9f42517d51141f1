// Stand-in for the Bukkit API's World: a world known by its name, which reports each item dropped in it.
package org.bukkit;

import java.util.function.Consumer;

import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Consumer<String> output;

    public World(String name, Consumer<String> output) {
        this.name = name;
        this.output = output;
    }

    public String getName() {
        return name;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        output.accept("[" + name + "] drop: " + item.type() + " x" + item.amount());
    }
}
