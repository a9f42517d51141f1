/*
 * Plugin entry point. On enable it makes sure a config file exists, builds the ConfigManager,
 * registers the kill listener with it and routes /mob to onCommand. The listener and the command
 * share one ConfigManager instance, so /mob reload changes what the listener reads on the next
 * death event.
 */
package com.ixdera.hostilemobrewards;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor {
    private ConfigManager configManager;
    private MobKillListener mobKillListener;

    @Override
    public void onEnable() {
        // Save default config if not exists
        saveDefaultConfig();

        // Initialize config manager
        configManager = new ConfigManager(this);

        // Initialize mob kill listener
        mobKillListener = new MobKillListener(this, configManager);
        // The listener is built after the ConfigManager because it keeps that reference for every
        // event.
        getServer().getPluginManager().registerEvents(mobKillListener, this);

        // Register /mob command
        getCommand("mob").setExecutor(this);

        getLogger().info("HostileMobRewards enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("HostileMobRewards disabled!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("mob")) {
            // Accepts only the single argument "reload", in any letter case; anything else falls
            // through to the usage message.
            if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                // Permission here is operator status alone.
                if (!sender.isOp()) {
                    sender.sendMessage(colorize("&cYou don't have permission to use this command!"));
                    return true;
                }

                configManager.reloadConfig();
                sender.sendMessage(colorize("&aHostileMobRewards config reloaded!"));
                return true;
            }

            sender.sendMessage(colorize("&cUsage: /mob reload"));
            // Returning false also lets Bukkit print the command's configured usage text.
            return false;
        }
        return false;
    }

    // Utility method for color codes
    public static String colorize(String message) {
        // Every ampersand becomes the section sign, so "&aOK" becomes "§aOK", including ampersands
        // that are not meant as color codes.
        return message.replaceAll("&", "§");
    }
}
