// Stand-in for the Bukkit API's PlayerInventory: reports each item added.
package org.bukkit.inventory;

import java.util.function.Consumer;

public class PlayerInventory {
    private final Consumer<String> output;

    public PlayerInventory(Consumer<String> output) {
        this.output = output;
    }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            output.accept("item: " + item.type() + " x" + item.amount());
        }
    }
}
