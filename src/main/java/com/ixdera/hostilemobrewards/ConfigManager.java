/*
 * Reads the plugin's configuration into fields once at construction and again on each reloadConfig
 * call, and other classes query those fields through getters on every event. Scalar settings fall
 * back to built-in defaults when their path is missing. Any list that comes back empty is replaced
 * with a default list, which is also written into the config and saved to disk. As a result, the
 * item, money and world lists held here are never empty after loading, and the reward code relies
 * on that when it picks a random index.
 */
package com.ixdera.hostilemobrewards;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {
    /**
     * Supplies the FileConfiguration that is read here and the saveConfig call used to persist
     * default lists.
     */
    private final JavaPlugin plugin;
    /**
     * Number of Monster kills a player needs per hostile reward; the listener compares with >=, so
     * a value of 1 or less rewards every kill.
     */
    private int killsRequired;
    /**
     * May contain the %item% placeholder and & color codes, both substituted by the listener
     * before sending.
     */
    private String rewardMessage;
    private List<String> rewards;
    private boolean witherEnabled;
    private String witherActionBarMessage;
    private List<String> witherRewards;
    private boolean enderDragonEnabled;
    private String enderDragonActionBarMessage;
    private List<String> enderDragonRewards;
    /**
     * When false, worldsList is ignored and rewards apply in every world.
     */
    private boolean worldsEnabled;
    private List<String> worldsList;
    private boolean hostileMoneyEnabled;
    /**
     * The listener picks one entry at random and truncates it to a whole number when paying.
     */
    private List<Double> hostileMoneyAmounts;
    /**
     * Namespaced sound keys such as "minecraft:block.note_block.chime", which the listener
     * converts to Sound enum names.
     */
    private String hostileSound;
    private boolean witherMoneyEnabled;
    private List<Double> witherMoneyAmounts;
    private String witherSound;
    private boolean enderDragonMoneyEnabled;
    private List<Double> enderDragonMoneyAmounts;
    private String enderDragonSound;

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
        loadConfig();
    }

    /**
     * Works on the in-memory FileConfiguration, so it only sees file changes after the plugin's
     * config has been re-read.
     */
    private void loadConfig() {
        FileConfiguration config = plugin.getConfig();
        // The default of 5 applies only when the key is absent; a present but non-numeric value is
        // not replaced here.
        killsRequired = config.getInt("kills_required", 5);
        rewardMessage = config.getString("reward_message", "You received a %item% for killing hostile mobs!");

        // Hostile Mob Rewards
        rewards = config.getStringList("rewards.hostile_mob.items");
        // An empty result covers both a missing key and an explicitly empty list. Either way the
        // defaults are stored and saved, so random picks never run on an empty list.
        if (rewards.isEmpty()) {
            rewards = List.of("diamond", "gold_ingot", "iron_ingot", "coal", "emerald");
            config.set("rewards.hostile_mob.items", rewards);
            plugin.saveConfig();
        }

        hostileMoneyEnabled = config.getBoolean("rewards.hostile_mob.money_rewards.enabled", true);
        hostileMoneyAmounts = config.getDoubleList("rewards.hostile_mob.money_rewards.amounts");
        if (hostileMoneyAmounts.isEmpty()) {
            // Same pattern as the item list. saveConfig runs once for each list that was empty, so
            // a fresh config can be saved several times in one load.
            hostileMoneyAmounts = List.of(100.0, 200.0, 300.0, 400.0, 500.0);
            config.set("rewards.hostile_mob.money_rewards.amounts", hostileMoneyAmounts);
            plugin.saveConfig();
        }
        hostileSound = config.getString("rewards.hostile_mob.sound", "minecraft:block.note_block.chime");

        // Wither Rewards
        witherEnabled = config.getBoolean("rewards.wither.enabled", true);
        // Shown in the action bar after & codes are translated, not in chat.
        witherActionBarMessage = config.getString("rewards.wither.action_bar_message", "You have got reward for killing Wither.");
        witherRewards = config.getStringList("rewards.wither.items");
        if (witherRewards.isEmpty()) {
            witherRewards = List.of("netherite_ingot", "wither_skeleton_skull", "obsidian", "diamond_block", "gold_block");
            config.set("rewards.wither.items", witherRewards);
            plugin.saveConfig();
        }

        witherMoneyEnabled = config.getBoolean("rewards.wither.money_rewards.enabled", true);
        witherMoneyAmounts = config.getDoubleList("rewards.wither.money_rewards.amounts");
        if (witherMoneyAmounts.isEmpty()) {
            witherMoneyAmounts = List.of(1000.0, 1500.0, 2000.0, 2500.0, 3000.0);
            config.set("rewards.wither.money_rewards.amounts", witherMoneyAmounts);
            plugin.saveConfig();
        }
        witherSound = config.getString("rewards.wither.sound", "minecraft:block.note_block.chime");

        // Ender Dragon Rewards
        enderDragonEnabled = config.getBoolean("rewards.ender_dragon.enabled", true);
        enderDragonActionBarMessage = config.getString("rewards.ender_dragon.action_bar_message", "You have got reward for killing Ender Dragon.");
        enderDragonRewards = config.getStringList("rewards.ender_dragon.items");
        if (enderDragonRewards.isEmpty()) {
            enderDragonRewards = List.of("elytra", "dragon_egg", "end_crystal", "emerald_block", "diamond_block");
            config.set("rewards.ender_dragon.items", enderDragonRewards);
            plugin.saveConfig();
        }

        enderDragonMoneyEnabled = config.getBoolean("rewards.ender_dragon.money_rewards.enabled", true);
        enderDragonMoneyAmounts = config.getDoubleList("rewards.ender_dragon.money_rewards.amounts");
        if (enderDragonMoneyAmounts.isEmpty()) {
            enderDragonMoneyAmounts = List.of(1000.0, 1500.0, 2000.0, 2500.0, 3000.0);
            config.set("rewards.ender_dragon.money_rewards.amounts", enderDragonMoneyAmounts);
            plugin.saveConfig();
        }
        enderDragonSound = config.getString("rewards.ender_dragon.sound", "minecraft:block.enchantment_table.use");

        // Worlds
        worldsEnabled = config.getBoolean("worlds.enabled", true);
        // Entries are matched exactly against world names, so the check is case-sensitive.
        worldsList = config.getStringList("worlds.list");
        if (worldsList.isEmpty()) {
            worldsList = List.of("world", "world_nether", "world_the_end");
            config.set("worlds.list", worldsList);
            plugin.saveConfig();
        }
    }

    public int getKillsRequired() {
        return killsRequired;
    }

    public String getRewardMessage() {
        return rewardMessage;
    }

    /**
     * Returns the held list itself; defaults created with List.of are unmodifiable, so callers
     * should only read from it.
     */
    public List<String> getRewards() {
        return rewards;
    }

    public boolean isWitherEnabled() {
        return witherEnabled;
    }

    public String getWitherActionBarMessage() {
        return witherActionBarMessage;
    }

    public List<String> getWitherRewards() {
        return witherRewards;
    }

    public boolean isEnderDragonEnabled() {
        return enderDragonEnabled;
    }

    public String getEnderDragonActionBarMessage() {
        return enderDragonActionBarMessage;
    }

    public List<String> getEnderDragonRewards() {
        return enderDragonRewards;
    }

    public boolean isWorldsEnabled() {
        return worldsEnabled;
    }

    public List<String> getWorldsList() {
        return worldsList;
    }

    public boolean isHostileMoneyEnabled() {
        return hostileMoneyEnabled;
    }

    public List<Double> getHostileMoneyAmounts() {
        return hostileMoneyAmounts;
    }

    public String getHostileSound() {
        return hostileSound;
    }

    public boolean isWitherMoneyEnabled() {
        return witherMoneyEnabled;
    }

    public List<Double> getWitherMoneyAmounts() {
        return witherMoneyAmounts;
    }

    public String getWitherSound() {
        return witherSound;
    }

    public boolean isEnderDragonMoneyEnabled() {
        return enderDragonMoneyEnabled;
    }

    public List<Double> getEnderDragonMoneyAmounts() {
        return enderDragonMoneyAmounts;
    }

    public String getEnderDragonSound() {
        return enderDragonSound;
    }

    /**
     * The plugin's config must be re-read from disk before loadConfig runs; otherwise loadConfig
     * would refill the fields from the old cached values.
     */
    public void reloadConfig() {
        plugin.reloadConfig();
        loadConfig();
    }
}
