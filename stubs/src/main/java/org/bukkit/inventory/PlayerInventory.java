// Stand-in for the Bukkit API's PlayerInventory: 36 slots, each stack added takes one (stacks are
// not merged); reports each item added.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.function.Consumer;

public class PlayerInventory {
    private final Consumer<String> output;
    private int freeSlots = 36;

    public PlayerInventory(Consumer<String> output) {
        this.output = output;
    }

    /** Returns the stacks that did not fit, by their index in items. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            if (freeSlots == 0) {
                leftover.put(i, items[i]);
            } else {
                freeSlots--;
                output.accept("item: " + items[i].type() + " x" + items[i].amount());
            }
        }
        return leftover;
    }
}
