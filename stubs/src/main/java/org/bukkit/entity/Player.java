// Stand-in for the Bukkit API's Player. What the plug-in does to a player is
// handed to the server's output as a line that names the player.
package org.bukkit.entity;

import java.util.UUID;
import java.util.function.Consumer;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    /**
     * A random id for each Player object, where Bukkit gives the account's lasting id.
     */
    private final UUID uniqueId = UUID.randomUUID();
    private final Consumer<String> output;
    private final PlayerInventory inventory;
    private boolean op;
    private World world;

    public Player(String name, Consumer<String> output) {
        this.name = name;
        this.output = line -> output.accept("[" + name + "] " + line);
        this.inventory = new PlayerInventory(this.output);
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        output.accept("chat: " + message);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public World getWorld() {
        return world;
    }

    /** The stand-in server puts the player in the world of each kill. */
    public void setWorld(World world) {
        this.world = world;
    }

    public Location getLocation() {
        // Gives an empty Location on every call, where Bukkit gives the player's current position.
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        output.accept("sound: " + sound + " volume " + volume + " pitch " + pitch);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            output.accept(type.name().toLowerCase() + ": " + BaseComponent.toPlainText(components));
        }
    }
}
