package org.bukkit.command;

import java.util.List;

/**
 * Stand-in for the Bukkit API's plug-in command: a command from plugin.yml, handed on to the
 * executor and tab completer that its plug-in sets.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor commandExecutor) {
        executor = commandExecutor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        completer = tabCompleter;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        // Gives null without a completer, where Bukkit falls back to player names.
        return completer == null ? null : completer.onTabComplete(sender, this, alias, args);
    }
}
