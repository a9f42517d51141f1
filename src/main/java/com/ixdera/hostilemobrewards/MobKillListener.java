/*
 * Reacts to each entity death caused by a player and first filters by allowed world. A Wither or
 * Ender Dragon kill pays a boss reward at once; a Monster kill counts toward a per-player
 * threshold. Both reward paths pick one random item and, when money rewards are enabled, one
 * random amount paid through an eco give console command, then play a configured sound. Settings
 * are read from the shared ConfigManager at event time. Kill counts live only in this object's
 * map.
 */
package com.ixdera.hostilemobrewards;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class MobKillListener implements Listener {
    private final Main plugin;
    private final ConfigManager configManager;
    /**
     * Kills per player since their last hostile reward. Entries are reset to 0 after a reward but
     * never removed.
     */
    private final Map<UUID, Integer> playerKills = new HashMap<>();
    private final Random random = new Random();

    public MobKillListener(Main plugin, ConfigManager configManager) {
        this.plugin = plugin;
        this.configManager = configManager;
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // getKiller is non-null only when a player caused the death, so other deaths are ignored
        // and not counted.
        if (event.getEntity().getKiller() == null) return;

        Player killer = event.getEntity().getKiller();
        EntityType entityType = event.getEntity().getType();
        String worldName = event.getEntity().getWorld().getName();

        // Check if the world is allowed
        if (configManager.isWorldsEnabled() && !configManager.getWorldsList().contains(worldName)) {
            return;
        }

        // Handle Wither
        if (entityType == EntityType.WITHER && configManager.isWitherEnabled()) {
            giveBossReward(killer, configManager.getWitherRewards(), configManager.getWitherActionBarMessage(),
                    configManager.isWitherMoneyEnabled(), configManager.getWitherMoneyAmounts(),
                    configManager.getWitherSound());
            return;
        }

        // Handle Ender Dragon
        if (entityType == EntityType.ENDER_DRAGON && configManager.isEnderDragonEnabled()) {
            giveBossReward(killer, configManager.getEnderDragonRewards(), configManager.getEnderDragonActionBarMessage(),
                    configManager.isEnderDragonMoneyEnabled(), configManager.getEnderDragonMoneyAmounts(),
                    configManager.getEnderDragonSound());
            return;
        }

        // Handle hostile mobs
        if (!(event.getEntity() instanceof Monster)) return;

        UUID playerId = killer.getUniqueId();
        // With killsRequired 5, a stored 4 becomes 5, meets the >= check, is reset to 0 and pays a
        // reward. If a reload lowers the value to 3, a stored 4 pays on the very next kill.
        int kills = playerKills.getOrDefault(playerId, 0) + 1;
        playerKills.put(playerId, kills);

        if (kills >= configManager.getKillsRequired()) {
            playerKills.put(playerId, 0);
            giveReward(killer);
        }
    }

    private void giveReward(Player player) {
        List<String> rewards = configManager.getRewards();
        // nextInt(size) depends on ConfigManager never leaving this list empty.
        String item = rewards.get(random.nextInt(rewards.size()));

        try {
            // Names are upper-cased to match Material constants, so "gold_ingot" becomes
            // GOLD_INGOT. An unknown name skips the item and message, but money and sound below
            // still run.
            Material material = Material.valueOf(item.toUpperCase());
            ItemStack itemStack = new ItemStack(material, 1);
            // What does not fit in the inventory drops at the player's feet.
            player.getInventory().addItem(itemStack).values()
                    .forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));

            String message = configManager.getRewardMessage()
                    .replace("%item%", item.replace("_", " "));
            player.sendMessage(Main.colorize(message));
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid item in config: " + item);
        }

        // Handle money rewards for hostile mobs
        if (configManager.isHostileMoneyEnabled() && !configManager.getHostileMoneyAmounts().isEmpty()) {
            double amount = configManager.getHostileMoneyAmounts().get(random.nextInt(configManager.getHostileMoneyAmounts().size()));
            // The cast truncates, so 150.75 pays 150, and the console runs "eco give <name>
            // <amount>".
            plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(),
                    "eco give " + player.getName() + " " + (int) amount);
        }

        // Play sound for hostile mobs
        playSound(player, configManager.getHostileSound());
    }

    /**
     * Takes all boss settings as arguments, so the Wither and the Ender Dragon share this one
     * path.
     */
    private void giveBossReward(Player player, List<String> rewards, String actionBarMessage, boolean moneyEnabled, List<Double> moneyRewards, String sound) {
        String item = rewards.get(random.nextInt(rewards.size()));

        try {
            Material material = Material.valueOf(item.toUpperCase());
            ItemStack itemStack = new ItemStack(material, 1);
            player.getInventory().addItem(itemStack).values()
                    .forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));

            // Colors are translated before fromLegacyText, so the § codes become component
            // formatting in the action bar.
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                    TextComponent.fromLegacyText(Main.colorize(actionBarMessage)));
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid boss reward item in config: " + item);
        }

        // Handle money rewards
        if (moneyEnabled && !moneyRewards.isEmpty()) {
            double amount = moneyRewards.get(random.nextInt(moneyRewards.size()));
            plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(),
                    "eco give " + player.getName() + " " + (int) amount);
        }

        // Play sound
        playSound(player, sound);
    }

    private void playSound(Player player, String soundString) {
        // A missing or empty sound setting plays nothing and logs nothing.
        if (soundString == null || soundString.isEmpty()) return;

        try {
            // Strip the "minecraft:" prefix and map the key to the enum name
            String soundName = soundString.replace("minecraft:", "").toUpperCase().replace(".", "_");
            Sound sound = Sound.valueOf(soundName);
            // Played only to this player, at their location, with volume and pitch 1.0.
            player.playSound(player.getLocation(), sound, 1.0f, 1.0f);
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid sound: " + soundString);
        }
    }
}
