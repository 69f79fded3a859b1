/*
 * Suggests completions for the launchpad command based on how many arguments have been typed. The
 * first argument lists the subcommands, the second offers target selectors, and the third and
 * fourth offer values that depend on the subcommand in the first argument. Each branch refills the
 * shared arguments list and passes it to tabCompleter, which keeps the options starting with the
 * word being typed, ignoring case. Any position or subcommand not covered returns null, which
 * leaves Bukkit's default completion in place.
 */
package pridera.launchpads.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class CommandTab implements TabCompleter {

    /**
     * Reused across calls; every branch clears it before adding options, so suggestions from an
     * earlier call never leak into a later one.
     */
    List<String> arguments = new ArrayList<>();

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command,  String alias, String[] args) {

        // Completes the first and second arguments
        if (args.length == 1) {
            arguments.clear();

            arguments.add("create");
            arguments.add("remove");
            arguments.add("list");
            arguments.add("power");
            arguments.add("settings");
            arguments.add("command");
            arguments.add("reload");
            arguments.add("permission");
            arguments.add("help");

            return tabCompleter(arguments, args, 0);

        } else if (args.length == 2) {
            if (args[0].equalsIgnoreCase("remove")) {
                arguments.clear();

                arguments.add("nearest");
                arguments.add("looking");
                // Only remove offers "all"; the other target-taking subcommands get just the two
                // selectors.
                arguments.add("all");

                return tabCompleter(arguments, args, 1);

            } else if (args[0].equalsIgnoreCase("power") || args[0].equalsIgnoreCase("settings") || args[0].equalsIgnoreCase("command") || args[0].equalsIgnoreCase("permission")) {
                arguments.clear();

                arguments.add("nearest");
                arguments.add("looking");

                return tabCompleter(arguments, args, 1);
            }

        // Completes the third argument
        } else if (args.length == 3) {
            if (args[0].equalsIgnoreCase("power")) {
                arguments.clear();

                arguments.add("forward");
                arguments.add("upward");

                return tabCompleter(arguments, args, 2);

            } else if (args[0].equalsIgnoreCase("settings")) {
                arguments.clear();

                arguments.add("breakable");

                return tabCompleter(arguments, args, 2);

            } else if (args[0].equalsIgnoreCase("permission")) {
                arguments.clear();

                arguments.add("use");
                arguments.add("command");

                return tabCompleter(arguments, args, 2);

            } else if (args[0].equalsIgnoreCase("command")) {
                arguments.clear();

                arguments.add("none");

                return tabCompleter(arguments, args, 2);
            }

        // Completes the fourth argument
        } else if (args.length == 4) {
            if (args[0].equalsIgnoreCase("power")) {
                arguments.clear();

                // For power the fourth argument is the value, and "default" is the only word
                // suggested; other values are typed freely.
                arguments.add("default");

                return tabCompleter(arguments, args, 3);
            } else if (args[0].equalsIgnoreCase("settings")) {
                arguments.clear();

                arguments.add("true");
                arguments.add("false");

                return tabCompleter(arguments, args, 3);
            } else if (args[0].equalsIgnoreCase("permission")) {
                arguments.clear();

                arguments.add("none");

                return tabCompleter(arguments, args, 3);
            }
        }

        // Null, unlike an empty list, lets Bukkit fall back to its default suggestions.
        return null;
    }

    /**
     * Builds a new list rather than returning the shared field. For example, with the first
     * argument "remove" and the second typed as "Lo", only "looking" is returned; an empty word
     * matches every option.
     */
    private List<String> tabCompleter(List<String> arguments, String[] args, int index) {
        List<String> result = new ArrayList<>();
        for (String option : arguments) {
            if (option.toLowerCase().startsWith(args[index].toLowerCase())) {
                result.add(option);
            }
        }
        return result;
    }
}
