/*
 * Plugin entry point that owns the shared launchpad list used by every other class. On enable it
 * wires the launchpad command, its tab completer and two listeners, prepares both config files and
 * loads saved pads; on disable it saves them again.
 */
package pridera.launchpads;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

import pridera.launchpads.commands.CommandTab;
import pridera.launchpads.commands.LaunchpadCommand;
import pridera.launchpads.events.LaunchpadActivate;
import pridera.launchpads.events.LaunchpadModify;

public final class Main extends JavaPlugin {

    private List<Launchpad> launchpads = new ArrayList<>();

    @Override
    public void onEnable() {
        getCommand("launchpad").setExecutor(new LaunchpadCommand(this));
        getCommand("launchpad").setTabCompleter(new CommandTab());

        getServer().getPluginManager().registerEvents(new LaunchpadActivate(this), this);
        getServer().getPluginManager().registerEvents(new LaunchpadModify(this), this);

        // Copies defaults into config.yml so keys such as the default power values exist when pads
        // are created.
        getConfig().options().copyDefaults(true);
        saveConfig();
        ConfigManager.setup();

        // Must follow ConfigManager.setup, since loading reads the file that setup prepares.
        LaunchpadSaverLoader.loadFromConfig(this);
    }

    @Override
    public void onDisable() {
        LaunchpadSaverLoader.saveToConfig(this);
    }

    public List<Launchpad> getLaunchpads() {
        return launchpads;
    }
}
