/*
 * Runs the plug-in end to end. Each test writes config.yml into a fresh temporary plugins folder
 * and loads the plug-in through StandInServer. It then feeds console lines (op, as, kill, plain
 * commands) and compares everything printed, joined by |, with the expected text. run clears the
 * output first, so each assertion sees only its own batch. A config written after start is applied
 * through a "mob reload" line.
 */
package com.ixdera.hostilemobrewards;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts the plug-in in the stand-in server, as its start command does, and drives it with console lines. */
class HostileMobRewardsTest {
    /**
     * Leaves the hostile_mob and rewards maps open, and each caller closes them: ", sound: ''}}"
     * silences the reward sound, "}}" keeps it, and "}" lets further boss sections follow.
     */
    private static final String ONE_DIAMOND = "kills_required: 1\nrewards: {hostile_mob: {items: [diamond], money_rewards: {enabled: false}";
    private static final String DIAMOND = "[Steve] item: DIAMOND x1|[Steve] chat: You received a diamond for killing hostile mobs!";
    private static final String CHIME = "|[Steve] sound: BLOCK_NOTE_BLOCK_CHIME volume 1.0 pitch 1.0";

    /**
     * JUnit makes a new test instance for each test, and with it a new folder and server, so kill
     * counts and players start afresh in every test.
     */
    @TempDir
    File plugins;
    private final StandInServer server = new StandInServer();

    /** Writes config.yml, unless yaml is null, and returns it. */
    private File config(String yaml) throws Exception {
        File file = new File(plugins, "HostileMobRewards/config.yml");
        file.getParentFile().mkdirs();
        if (yaml != null) Files.writeString(file.toPath(), yaml);
        return file;
    }

    private void start(String yaml) throws Exception {
        config(yaml);
        server.load(getClass().getClassLoader(), plugins);
    }

    /** Runs the console lines and returns what they printed, joined by |. */
    private String run(String... lines) {
        server.output.clear();
        for (String line : lines) server.console(line);
        return String.join("|", server.output);
    }

    @Test
    void enableWritesTheBundledConfigAndRegistersMob() throws Exception {
        start(null);
        try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            assertEquals(new String(bundled.readAllBytes()), Files.readString(config(null).toPath()));
        }
        // An extra argument is refused. The first line comes from the executor; because onCommand
        // then returns false, the server adds plugin.yml's usage. Seeing both lines shows the
        // command was registered with an executor.
        assertEquals("[CONSOLE] §cUsage: /mob reload|[CONSOLE] /mob reload", run("mob reload now"));
    }

    @Test
    void onlyAnOperatorsReloadTakesEffect() throws Exception {
        start("kills_required: 3");
        config(ONE_DIAMOND + ", sound: ''}}");
        // A non-operator's reload is refused, so this kill is judged by the old kills_required of
        // 3 and pays nothing.
        assertEquals("[Steve] chat: §cYou don't have permission to use this command!", run("as Steve mob reload", "kill Steve ZOMBIE"));
        assertEquals("[Steve] chat: §aHostileMobRewards config reloaded!|" + DIAMOND, run("op Steve", "as Steve mob reload", "kill Steve ZOMBIE"));
    }

    @Test
    void everyNthMonsterKillPays() throws Exception {
        start("kills_required: 3\nrewards: {hostile_mob: {items: [diamond], money_rewards: {amounts: [150.75]}}}");
        server.getPluginManager().callEvent(new EntityDeathEvent(new Monster(EntityType.ZOMBIE, new World("world", null), null)));
        // Count trace: the death with no killer (above) and the cow give nothing. Alex's skeleton
        // counts for Alex alone, and Steve's zombie and creeper bring his count to 2. The spider
        // below makes 3 and pays.
        assertEquals("", run("kill Steve ZOMBIE", "kill Steve COW", "kill Alex SKELETON", "kill Steve CREEPER"));
        // The amount 150.75 reaches the eco command as 150. No eco command exists here, so the
        // server prints Unknown command.
        assertEquals(DIAMOND + "|Unknown command: eco give Steve 150" + CHIME, run("kill Steve SPIDER"));
        assertEquals("", run("kill Steve ZOMBIE", "kill Steve ZOMBIE"));
    }

    @Test
    void bossesPayAtOnceUnlessDisabled() throws Exception {
        start(ONE_DIAMOND + "}, wither: {items: [obsidian], money_rewards: {amounts: [1000]}}, ender_dragon: {items: [elytra], money_rewards: {amounts: [5]}, sound: ''}}");
        assertEquals("[Steve] item: OBSIDIAN x1|[Steve] action_bar: You have got reward for killing Wither.|Unknown command: eco give Steve 1000"
                + CHIME + "|[Steve] item: ELYTRA x1|[Steve] action_bar: You have got reward for killing Ender Dragon.|Unknown command: eco give Steve 5",
                run("kill Steve WITHER", "kill Steve ENDER_DRAGON"));
        for (int slot = 0; slot < 36; slot++) run("kill Alex ZOMBIE");
        assertEquals(("[world] drop: OBSIDIAN x1|[Steve] action_bar: You have got reward for killing Wither.|Unknown command: eco give Steve 1000"
                + CHIME + "|" + DIAMOND + CHIME).replace("[Steve] item", "[world] drop").replace("Steve", "Alex"),
                run("kill Alex WITHER", "kill Alex ZOMBIE"));
        config(ONE_DIAMOND + "}, wither: {enabled: false}, ender_dragon: {enabled: false}}");
        run("mob reload");
        assertEquals(DIAMOND + CHIME, run("kill Steve ENDER_DRAGON", "kill Steve WITHER"));
    }

    @Test
    void onlyListedWorldsPayUnlessDisabled() throws Exception {
        start(ONE_DIAMOND + "}}");
        assertEquals("", run("kill Steve ZOMBIE creative_world"));
        config(ONE_DIAMOND + "}}\nworlds: {enabled: false}");
        run("mob reload");
        assertEquals(DIAMOND + CHIME, run("kill Steve ZOMBIE creative_world"));
    }

    @Test
    void emptyListsAreFilledWithDefaultsAndSaved() throws Exception {
        start("rewards: {wither: {items: []}}\nworlds: {list: []}");
        FileConfiguration saved = FileConfiguration.loadConfiguration(config(null));
        assertEquals(List.of("netherite_ingot", "wither_skeleton_skull", "obsidian", "diamond_block", "gold_block"),
                saved.getStringList("rewards.wither.items"));
        assertEquals(List.of("world", "world_nether", "world_the_end"), saved.getStringList("worlds.list"));
    }

    @Test
    void unknownItemOrSoundIsLoggedAndSkipped() throws Exception {
        start("kills_required: 1\nrewards: {hostile_mob: {items: [ruby], money_rewards: {amounts: [100]}, sound: 'minecraft:no.such'}}");
        // The unknown item is skipped with a warning and no chat line, yet the money is still
        // paid, and the bad sound is reported last.
        assertEquals("[HostileMobRewards] WARNING: Invalid item in config: ruby|Unknown command: eco give Steve 100|"
                + "[HostileMobRewards] WARNING: Invalid sound: minecraft:no.such", run("kill Steve ZOMBIE"));
    }
}
