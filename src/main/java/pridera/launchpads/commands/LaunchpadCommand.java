/*
 * Handles the /launchpad subcommands for players, choosing a branch from the argument count and
 * the first argument: create, list and its teleport follow-up, reload, help, remove (with a
 * two-step remove all), power, settings, command and permission. Launchpads live in the list
 * returned by main.getLaunchpads(), which the branches read, change through setters or clear, and
 * whose 1-based positions are shared by the list output and the teleport handler. Targeted
 * branches turn args[1] into a location with Locations.getCommandLocation and find the pad with
 * LaunchpadManager.getLaunchpadIndex. Chat text comes from ConfigManager.getConfigMessage with
 * %%name%% placeholders filled in, and input that no branch returns on falls through to a final
 * syntax or permission message.
 */
package pridera.launchpads.commands;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pridera.launchpads.ConfigManager;
import pridera.launchpads.Launchpad;
import pridera.launchpads.LaunchpadManager;
import pridera.launchpads.LaunchpadSaverLoader;
import pridera.launchpads.Locations;
import pridera.launchpads.Main;

/*
* Executor for /launchpad
*/
public class LaunchpadCommand implements CommandExecutor
{
    /**
     * Plugin instance passed to every ConfigManager lookup and used for the shared launchpad list,
     * config access and saving; set once in the constructor.
     */
    private Main main;

    public LaunchpadCommand( Main main )
    {
        this.main = main;
    }

    /**
     * The if-chains run from top to bottom, and a branch ends the call only when it returns. Input
     * that matches no returning branch continues into later blocks and ends at the permission
     * count at the bottom. Bukkit treats a false result as a failed command and shows the usage
     * text registered for it, so false is returned on errors and true on handled requests.
     */
    @Override
    public boolean onCommand( CommandSender sender, Command command, String label, String[] args )
    {
        // Consoles and command blocks are turned away before the cast below, because the branches
        // after it use the Player for permission checks, its location, spigot() chat components
        // and teleporting.
        if ( !(sender instanceof Player) )
        {
            sender.sendMessage( ConfigManager.getConfigMessage( main, "not-a-player" ) );
            return false;
        }
        // Cast to player class
        Player p = (Player)sender;

        // Launchpad create
        if ( args.length == 1 )
        {
            // Single-argument subcommands are create, list, reload and help. Any other single word
            // skips this chain, and since no later block accepts one argument, it reaches the
            // final syntax message.
            if ( args[0].equalsIgnoreCase( "create" ) )
            {
                // Permission check
                if ( !p.hasPermission( "launchpads.create" ) )
                {
                    // Each permission check sends no-permission and returns false before any state
                    // is touched. The node name matches the subcommand, which the list near the
                    // end of this method relies on.
                    p.sendMessage( ConfigManager.getConfigMessage( main, "no-permission" ) );
                    return false;
                }

                // Create the launchpad at the player's location
                if( LaunchpadManager.createLaunchpad( main, p.getLocation() ) )
                    p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-created" ) );
                else
                    p.sendMessage( ConfigManager.getConfigMessage( main, "already-launchpad-at-location" ) );
                // Returns true whether or not a pad was made. createLaunchpad, given the player's
                // current location, returns a boolean that only picks between launchpad-created
                // and already-launchpad-at-location.
                return true;
            }

            // Launchpad list
            else if ( args[0].equalsIgnoreCase( "list" ) )
            {
                // Permission check
                if ( !p.hasPermission( "launchpads.list" ) )
                {
                    p.sendMessage( ConfigManager.getConfigMessage( main, "no-permission" ) );
                    return false;
                }

                // Amount check
                if ( main.getLaunchpads().size() == 0 )
                {
                    // An empty list ends here with false, so the world-gathering and per-world
                    // loops below always see at least one pad.
                    p.sendMessage( ConfigManager.getConfigMessage( main, "no-launchpads" ) );
                    return false;
                }

                // Create a list of worlds
                List<String> launchpadWorlds = new ArrayList<>();
                // Collects distinct world names in the order they first appear in the list. With
                // pads stored as [A in world, B in world_nether, C in world], this yields [world,
                // world_nether], and output is printed in that order, one header per world.
                for ( Launchpad launchpad : main.getLaunchpads() )
                {
                    Location padLocation = launchpad.getPadLocation();
                    String worldName = padLocation.getWorld().getName();
                    if ( !launchpadWorlds.contains( worldName ) )
                    {
                        launchpadWorlds.add( worldName );
                    }
                }

                // Send header message and list all launchpads in each world
                for ( String worldName : launchpadWorlds )
                {
                    p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-list-header" )
                        .replaceAll( "%%world%%", worldName ) );
                    // i is a position in the whole launchpad list, not a count within the current
                    // world. It is incremented for every pad before the world filter, so in the
                    // example above world shows entries 1 and 3 and world_nether shows 2. Those
                    // numbers are what the teleport handler expects.
                    int i = 0;
                    for ( Launchpad launchpad : main.getLaunchpads() )
                    {
                        Location padLocation = launchpad.getPadLocation();
                        // Moving this increment inside the world check would renumber entries per
                        // world, and teleport links would then point at other pads.
                        i++;
                        String world = padLocation.getWorld().getName();
                        // Check if the world is the same as the world the function is listing currently
                        if ( world.equals( worldName ) )
                        {
                            // Set data for info box
                            double locX = padLocation.getX();
                            double locY = padLocation.getY();
                            double locZ = padLocation.getZ();
                            double forwardPower = launchpad.getForwardStrength();
                            double upwardPower = launchpad.getUpwardStrength();
                            String useCommand = launchpad.getCommand();
                            String usePermission = launchpad.getUsePermission();
                            String commandPermission = launchpad.getCommandPermission();

                            // Build info message
                            String hoverInfo = ConfigManager.getConfigMessage( main, "launchpad-list-info-header" )
                                .replaceAll( "%%index%%", String.valueOf( i ) );
                            // Newlines inside SHOW_TEXT hover text render as line breaks, so the
                            // whole card (header with index, world, coordinates, both strengths,
                            // command and both permissions) fits in one hover component, with
                            // blank lines separating the groups.
                            hoverInfo += "\n\n";
                            hoverInfo += ConfigManager.getConfigMessage( main, "launchpad-list-info-world" )
                                .replaceAll( "%%world%%", worldName );
                            hoverInfo += "\n\n";
                            hoverInfo += ConfigManager.getConfigMessage( main, "launchpad-list-info-x" )
                                .replaceAll( "%%x%%", String.valueOf( locX ) );
                            hoverInfo += "\n";
                            hoverInfo += ConfigManager.getConfigMessage( main, "launchpad-list-info-y" )
                                .replaceAll( "%%y%%", String.valueOf( locY ) );
                            hoverInfo += "\n";
                            hoverInfo += ConfigManager.getConfigMessage( main, "launchpad-list-info-z" )
                                .replaceAll( "%%z%%", String.valueOf( locZ ) );
                            hoverInfo += "\n\n";
                            hoverInfo += ConfigManager.getConfigMessage( main, "launchpad-list-info-forwardpower" )
                                .replaceAll( "%%power%%", String.valueOf( forwardPower ) );
                            hoverInfo += "\n";
                            hoverInfo += ConfigManager.getConfigMessage( main, "launchpad-list-info-upwardpower" )
                                .replaceAll( "%%power%%", String.valueOf( upwardPower ) );
                            hoverInfo += "\n\n";
                            // The string none marks an unset command. The template is first
                            // searched for /%%command%% so that a slash written before the
                            // placeholder is removed with it, and then for the bare placeholder. A
                            // template "Command: /%%command%%" becomes "Command: " followed by the
                            // launchpad-list-info-no-command text, with no slash before it.
                            if ( useCommand.equalsIgnoreCase( "none" ) )
                            {
                                hoverInfo += ConfigManager.getConfigMessage( main, "launchpad-list-info-command" )
                                    .replaceAll( "/%%command%%", ConfigManager.getConfigMessage( main,
                                        "launchpad-list-info-no-command" ) )
                                    .replaceAll( "%%command%%", ConfigManager.getConfigMessage( main,
                                        "launchpad-list-info-no-command" ) );
                            }
                            else
                            {
                                // Stored command text is inserted with the literal replace rather
                                // than replaceAll, so characters such as $ or a backslash in the
                                // command are copied as typed instead of being read as regex
                                // replacement syntax.
                                hoverInfo += ConfigManager.getConfigMessage( main, "launchpad-list-info-command" )
                                    .replace( "%%command%%", useCommand );
                            }
                            hoverInfo += "\n\n";
                            // The use and command permissions follow the same none convention, and
                            // both unset cases share the launchpad-list-info-no-permission text.
                            if ( usePermission.equalsIgnoreCase( "none" ) )
                            {
                                hoverInfo += ConfigManager.getConfigMessage( main,
                                    "launchpad-list-info-usepermission" )
                                    .replaceAll( "%%permission%%", ConfigManager.getConfigMessage( main,
                                        "launchpad-list-info-no-permission" ) );
                            }
                            else
                            {
                                hoverInfo += ConfigManager.getConfigMessage( main,
                                    "launchpad-list-info-usepermission" )
                                    .replace( "%%permission%%", usePermission );
                            }
                            hoverInfo += "\n";
                            if ( commandPermission.equalsIgnoreCase( "none" ) )
                            {
                                hoverInfo += ConfigManager.getConfigMessage( main,
                                    "launchpad-list-info-commandpermission" )
                                    .replaceAll( "%%permission%%", ConfigManager.getConfigMessage( main,
                                        "launchpad-list-info-no-permission" ) );
                            }
                            else
                            {
                                hoverInfo += ConfigManager.getConfigMessage( main,
                                    "launchpad-list-info-commandpermission" )
                                    .replace( "%%permission%%", commandPermission );
                            }

                            // The info label carries the full card only as hover text, which keeps
                            // each chat line short.
                            TextComponent info = new TextComponent( ConfigManager.getConfigMessage( main,
                                "launchpad-list-info" ) );
                            info.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT,
                                new Content[]{ new Text( hoverInfo ) } ) );

                            TextComponent teleport = new TextComponent( ConfigManager.getConfigMessage( main,
                                "launchpad-list-teleport" ) );
                            // Clicking runs /launchpad list teleport with the global index, which
                            // re-enters this method through the three-argument list teleport
                            // branch.
                            teleport.setClickEvent( new ClickEvent( ClickEvent.Action.RUN_COMMAND,
                                "/launchpad list teleport " + i ) );
                            teleport.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT,
                                new Content[]{ new Text( ConfigManager.getConfigMessage( main,
                                    "launchpad-list-teleport-hover" ) ) } ) );

                            // String.valueOf on a double always prints a decimal part, so a
                            // coordinate of 64 appears as 64.0 in the entry line.
                            TextComponent message = new TextComponent( ConfigManager.getConfigMessage( main,
                                "launchpad-list-entry" )
                                .replaceAll( "%%index%%", String.valueOf( i ) )
                                .replaceAll( "%%x%%", String.valueOf( locX ) )
                                .replaceAll( "%%y%%", String.valueOf( locY ) )
                                .replaceAll( "%%z%%", String.valueOf( locZ ) ) );
                            // The three components are sent as one array so that entry text, info
                            // label and teleport button appear on a single chat line, each with
                            // its own hover or click.
                            p.spigot().sendMessage( new BaseComponent[]{ message, info, teleport } );
                        }
                    }
                }
                // Every collected world came from at least one pad, so each header is followed by
                // at least one entry.
                return true;
            }

            // Launchpad reload
            else if ( args[0].equalsIgnoreCase( "reload" ) )
            {
                if ( !p.hasPermission( "launchpads.reload" ) )
                {
                    p.sendMessage( ConfigManager.getConfigMessage( main, "no-permission" ) );
                    return false;
                }

                // Reload the config.yml file
                main.reloadConfig();
                // reloadConfig is JavaPlugin's reread of config.yml from disk, and the
                // confirmation text is looked up after it.
                p.sendMessage( ConfigManager.getConfigMessage( main, "config-reloaded" ) );
                return true;
            }

            // Launchpad help
            else if ( args[0].equalsIgnoreCase( "help" ) )
            {
                // Get command strings
                TextComponent lpHelp = new TextComponent( ConfigManager.getConfigMessage( main,
                    "launchpad-help-help" ) );
                // SUGGEST_COMMAND only fills the player's chat box, unlike the RUN_COMMAND links
                // used elsewhere, so clicking a help line never executes anything. The help branch
                // has no permission check of its own.
                lpHelp.setClickEvent( new ClickEvent( ClickEvent.Action.SUGGEST_COMMAND,
                    "/launchpad help" ) );
                lpHelp.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT,
                    new Content[]{ new Text( ConfigManager.getConfigMessage( main, "put-in-chatbox" ) ) } ) );

                TextComponent lpCreate = new TextComponent( ConfigManager.getConfigMessage( main,
                    "launchpad-create-help" ) );
                lpCreate.setClickEvent( new ClickEvent( ClickEvent.Action.SUGGEST_COMMAND,
                    "/launchpad create" ) );
                lpCreate.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT,
                    new Content[]{ new Text( ConfigManager.getConfigMessage( main, "put-in-chatbox" ) ) } ) );

                TextComponent lpRemove = new TextComponent( ConfigManager.getConfigMessage( main,
                    "launchpad-remove-help" ) );
                // The trailing space in the remove, power, settings, command and permission
                // suggestions leaves the cursor ready for the target those subcommands need. The
                // help, create, list and reload suggestions have no trailing space.
                lpRemove.setClickEvent( new ClickEvent( ClickEvent.Action.SUGGEST_COMMAND,
                    "/launchpad remove " ) );
                lpRemove.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT,
                    new Content[]{ new Text( ConfigManager.getConfigMessage( main, "put-in-chatbox" ) ) } ) );

                TextComponent lpPower = new TextComponent( ConfigManager.getConfigMessage( main,
                    "launchpad-power-help" ) );
                lpPower.setClickEvent( new ClickEvent( ClickEvent.Action.SUGGEST_COMMAND,
                    "/launchpad power " ) );
                lpPower.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT,
                    new Content[]{ new Text( ConfigManager.getConfigMessage( main, "put-in-chatbox" ) ) } ) );

                TextComponent lpSettings = new TextComponent( ConfigManager.getConfigMessage( main,
                    "launchpad-settings-help" ) );
                lpSettings.setClickEvent( new ClickEvent( ClickEvent.Action.SUGGEST_COMMAND,
                    "/launchpad settings " ) );
                lpSettings.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT,
                    new Content[]{ new Text( ConfigManager.getConfigMessage( main, "put-in-chatbox" ) ) } ) );

                TextComponent lpCommand = new TextComponent( ConfigManager.getConfigMessage( main,
                    "launchpad-command-help" ) );
                lpCommand.setClickEvent( new ClickEvent( ClickEvent.Action.SUGGEST_COMMAND,
                    "/launchpad command " ) );
                lpCommand.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT,
                    new Content[]{ new Text( ConfigManager.getConfigMessage( main, "put-in-chatbox" ) ) } ) );

                TextComponent lpPermission = new TextComponent( ConfigManager.getConfigMessage( main,
                    "launchpad-permission-help" ) );
                lpPermission.setClickEvent( new ClickEvent( ClickEvent.Action.SUGGEST_COMMAND,
                    "/launchpad permission " ) );
                lpPermission.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT,
                    new Content[]{ new Text( ConfigManager.getConfigMessage( main, "put-in-chatbox" ) ) } ) );

                TextComponent lpList = new TextComponent( ConfigManager.getConfigMessage( main,
                    "launchpad-list-help" ) );
                lpList.setClickEvent( new ClickEvent( ClickEvent.Action.SUGGEST_COMMAND,
                    "/launchpad list" ) );
                lpList.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT,
                    new Content[]{ new Text( ConfigManager.getConfigMessage( main, "put-in-chatbox" ) ) } ) );

                TextComponent lpReload = new TextComponent( ConfigManager.getConfigMessage( main,
                    "launchpad-reload-help" ) );
                lpReload.setClickEvent( new ClickEvent( ClickEvent.Action.SUGGEST_COMMAND,
                    "/launchpad reload" ) );
                lpReload.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT,
                    new Content[]{ new Text( ConfigManager.getConfigMessage( main, "put-in-chatbox" ) ) } ) );

                // Send the help message to the player
                p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-help-header" ) );
                // Each component is sent as its own message, so every subcommand gets its own
                // clickable line between the header and the info and footer lines.
                p.spigot().sendMessage( lpHelp );
                p.spigot().sendMessage( lpCreate );
                p.spigot().sendMessage( lpRemove );
                p.spigot().sendMessage( lpPower );
                p.spigot().sendMessage( lpSettings );
                p.spigot().sendMessage( lpCommand );
                p.spigot().sendMessage( lpPermission );
                p.spigot().sendMessage( lpList );
                p.spigot().sendMessage( lpReload );
                p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-help-info" ) );
                p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-help-footer" ) );
                return true;
            }
        }
        // Launchpad remove
        else if ( args.length == 2 )
        {
            // Only remove is handled in this two-argument chain. Other two-argument input, such as
            // power or command with just a target, continues to the later blocks.
            if ( args[0].equalsIgnoreCase( "remove" ) )
            {
                // Permission check
                if ( !p.hasPermission( "launchpads.remove" ) )
                {
                    p.sendMessage( ConfigManager.getConfigMessage( main, "no-permission" ) );
                    return false;
                }

                // args[1] is the target word. A non-null result means it resolved to a location,
                // and removeLaunchpad is then given that location.
                Location resultLocation = Locations.getCommandLocation( main, p, args, 1 );

                // Check if a location has been set
                if ( resultLocation != null )
                {
                    // Remove launchpads
                    if ( LaunchpadManager.removeLaunchpad( main, resultLocation ) )
                        p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-removed" ) );
                    // True is returned even when removeLaunchpad reports false, and in that case
                    // no message is sent from here.
                    return true;
                }

                // Remove all launchpads
                else if ( args[1].equalsIgnoreCase( "all" ) )
                {
                    // Amount check
                    if ( main.getLaunchpads().size() == 0 )
                    {
                        p.sendMessage( ConfigManager.getConfigMessage( main, "no-launchpads" ) );
                        return false;
                    }

                    // Ask for confirmation
                    TextComponent removeAll = new TextComponent( ConfigManager.getConfigMessage( main,
                        "remove-all-launchpads" ) );
                    // This branch runs only when getCommandLocation gave null for the word all.
                    // Removing everything takes two steps: this call only prints a prompt, and
                    // clicking its confirm part runs /launchpad remove all confirm, which reaches
                    // the three-argument branch below.
                    TextComponent confirm = new TextComponent( ConfigManager.getConfigMessage( main,
                        "remove-all-launchpads-confirm" ) );
                    confirm.setClickEvent( new ClickEvent( ClickEvent.Action.RUN_COMMAND,
                        "/launchpad remove all confirm" ) );
                    confirm.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT,
                        new Content[]{ new Text( ConfigManager.getConfigMessage( main,
                            "remove-all-launchpads-hover" ) ) } ) );

                    p.spigot().sendMessage( new BaseComponent[]{ removeAll, confirm } );
                    return true;
                }
                else if ( args[1].equalsIgnoreCase( "nearest" ) )
                {
                    // nearest and looking reach these replies only because the location lookup
                    // returned null. Any other unresolved word falls through to the final syntax
                    // message.
                    p.sendMessage( ConfigManager.getConfigMessage( main, "no-launchpad-found" ) );
                    return false;
                }
                else if ( args[1].equalsIgnoreCase( "looking" ) )
                {
                    p.sendMessage( ConfigManager.getConfigMessage( main, "not-looking-at-launchpad" ) );
                    return false;
                }
            }
        }
        // Launchpad remove all confirm
        else if ( args.length == 3 )
        {
            // In this three-argument chain, remove all followed by any word other than confirm
            // fails the inner check and falls through. Power, settings and permission with three
            // arguments are handled by later blocks.
            if ( args[0].equalsIgnoreCase( "remove" ) && args[1].equalsIgnoreCase( "all" ) )
            {
                // Permission check
                if ( !p.hasPermission( "launchpads.remove" ) )
                {
                    p.sendMessage( ConfigManager.getConfigMessage( main, "no-permission" ) );
                    return false;
                }

                // The permission is checked again here because the confirm step is a separate
                // command that can also be typed directly, without the prompt.
                if ( args[2].equalsIgnoreCase( "confirm" ) )
                {
                    // Amount check
                    if ( main.getLaunchpads().size() == 0 )
                    {
                        p.sendMessage( ConfigManager.getConfigMessage( main, "no-launchpads" ) );
                        return false;
                    }

                    // Get the previous amount of launchpads
                    int launchpadAmount = main.getLaunchpads().size();

                    // Loop through all launchpads and set their buttons to air before the data gets lost
                    for ( Launchpad launchpad : main.getLaunchpads() )
                    {
                        // This loop must run before clear(), because once the list is emptied no
                        // pad locations remain from which to find the blocks.
                        Location padLocation = launchpad.getPadLocation();
                        // The button sits one block below the stored pad location.
                        Location buttonLocation = padLocation.clone().add( 0, -1, 0 ); // -1 on y-axis to get the button location
                        // Only the block below each pad is set to air; the block at the pad
                        // location itself is not changed here.
                        buttonLocation.getBlock().setType( Material.AIR );
                    }

                    // Remove all data
                    main.getLaunchpads().clear();
                    // saveToConfig runs after clear, so the persisted data matches the now-empty
                    // list.
                    LaunchpadSaverLoader.saveToConfig( main );

                    // The count was captured before clearing, when the list was known to be
                    // non-empty, so it is at least 1. Above one pad, the plural message receives
                    // the number through %%amount%%; exactly one pad uses remove-all-one-removed.
                    if ( launchpadAmount > 1 )
                        p.sendMessage( ConfigManager.getConfigMessage( main,
                            "remove-all-multiple-removed" ).replaceAll( "%%amount%%",
                            String.valueOf( launchpadAmount ) ) );
                    else
                        p.sendMessage( ConfigManager.getConfigMessage( main, "remove-all-one-removed" ) );
                    return true;
                }
            }
            // List teleport
            else if ( args[0].equalsIgnoreCase( "list" ) && args[1].equalsIgnoreCase( "teleport" ) )
            {
                // Permission check
                if ( !p.hasPermission( "launchpads.list" ) )
                {
                    p.sendMessage( ConfigManager.getConfigMessage( main, "no-permission" ) );
                    return false;
                }

                // Try to parse the launchpad's index
                try
                {
                    // args[2] comes from a teleport link or is typed by hand. A non-numeric value
                    // throws NumberFormatException, which the catch below answers.
                    int i = Integer.parseInt( args[2] );

                    // Error if the index is outside the range of launchpads
                    if ( i < 1 || i > main.getLaunchpads().size() )
                    {
                        // Valid indexes run from 1 to the current list size, matching the
                        // numbering printed by list. The check uses the list as it is when the
                        // command runs, so the number names whichever pad holds that position at
                        // that moment.
                        p.sendMessage( ConfigManager.getConfigMessage( main, "error-teleporting-to-launchpad" ) );
                        return false;
                    }

                    // Get the launchpad
                    i--;
                    // Converts the 1-based display index to the list's 0-based position: link 3
                    // becomes get(2), the third stored pad.
                    Launchpad launchpad = main.getLaunchpads().get( i );
                    // The teleport adds 0.5 on x and z and 2 on y to a clone, placing the player
                    // in the middle of the block column two blocks above the pad location without
                    // moving the stored location. Players allowed to fly are then set flying, so
                    // they stay at that height.
                    Location padLocation = launchpad.getPadLocation();

                    // Teleport the player
                    p.teleport( padLocation.clone().add( 0.5, 2, 0.5 ) );
                    // Enable fly if the player was able to fly
                    if ( p.getAllowFlight() )
                        p.setFlying( true );
                    return true;
                }
                catch ( NumberFormatException nfe )
                {
                    // Parse failures and out-of-range indexes both end with
                    // error-teleporting-to-launchpad and false.
                    p.sendMessage( ConfigManager.getConfigMessage( main, "error-teleporting-to-launchpad" ) );
                    return false;
                }
            }
        }

        // Launchpad power (show/set)
        if ( args.length >= 2 && args.length <= 4 )
        {
            // Power accepts 2 to 4 arguments. The target alone shows both strengths, target plus
            // forward or upward shows one, and target, field and value sets one. For example,
            // /launchpad power nearest upward 1.5 sets the upward strength to 1.5 once the target
            // resolves to a pad.
            if ( args[0].equalsIgnoreCase( "power" ) )
            {
                // Permission check
                if ( !p.hasPermission( "launchpads.power" ) )
                {
                    p.sendMessage( ConfigManager.getConfigMessage( main, "no-permission" ) );
                    return false;
                }

                Location resultLocation = Locations.getCommandLocation( main, p, args, 1 );

                // Check if a location has been set
                if ( resultLocation != null )
                {
                    // The action is chosen only from the argument count, before the pad is looked
                    // up.
                    String action;
                    // Show both
                    if ( args.length == 2 )
                    {
                        action = "show-both";
                    }
                    // Show one
                    else if ( args.length == 3 )
                    {
                        action = "show-one";
                    }
                    // Set
                    else
                    {
                        action = "set";
                    }

                    // Index check
                    if ( LaunchpadManager.getLaunchpadIndex( main, resultLocation ) == -1 )
                    {
                        // A resolved location can still have no pad, which getLaunchpadIndex
                        // signals with -1. The reply depends on the keyword used; other target
                        // forms get no message here, only false.
                        if( args[1].equalsIgnoreCase( "nearest" ) )
                            p.sendMessage( ConfigManager.getConfigMessage( main, "no-launchpad-found" ) );
                        else if ( args[1].equalsIgnoreCase( "looking" ) )
                            p.sendMessage( ConfigManager.getConfigMessage( main, "not-looking-at-launchpad" ) );
                        return false;
                    }

                    // The lookup repeats the call made in the check and selects the pad object
                    // whose fields are read and changed below.
                    int index = LaunchpadManager.getLaunchpadIndex( main, resultLocation );
                    Launchpad launchpad = main.getLaunchpads().get( index );

                    // Get the strength
                    double forwardStrength = launchpad.getForwardStrength();
                    double upwardStrength = launchpad.getUpwardStrength();

                    if ( action.equals( "show-both" ) )
                    {
                        p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-power-information" )
                            .replaceAll( "%%forward%%", String.valueOf( forwardStrength ) )
                            .replaceAll( "%%upward%%", String.valueOf( upwardStrength ) ) );
                        return true;
                    }
                    else if ( action.equals( "show-one" ) )
                    {
                        // A third word other than forward or upward matches neither branch and
                        // falls through to the final syntax message.
                        if ( args[2].equalsIgnoreCase( "forward" ) )
                        {
                            p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-forward-power" )
                                .replaceAll( "%%power%%", String.valueOf( forwardStrength ) ) );
                            return true;
                        }
                        else if ( args[2].equalsIgnoreCase( "upward" ) )
                        {
                            p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-upward-power" )
                                .replaceAll( "%%power%%", String.valueOf( upwardStrength ) ) );
                            return true;
                        }
                    }
                    else if ( action.equals( "set" ) )
                    {
                        try
                        {
                            // Set the strength with the default value if the default keyword has been used
                            double power;
                            // The word default takes the value from
                            // launchpads.default-power.forward or launchpads.default-power.upward
                            // in the plugin config instead of parsing a number.
                            if ( args[3].equalsIgnoreCase( "default" ) )
                            {
                                // The 1.0 fallback applies only when the field is neither forward
                                // nor upward. In that case neither setter below runs, so the value
                                // is never stored, and the call falls through to the syntax
                                // message.
                                if ( args[2].equalsIgnoreCase( "forward" ) )
                                    power = main.getConfig().getDouble( "launchpads.default-power.forward" );
                                else if ( args[2].equalsIgnoreCase( "upward" ) )
                                    power = main.getConfig().getDouble( "launchpads.default-power.upward" );
                                else
                                    power = 1.0;
                            }
                            else
                                power = Double.parseDouble( args[3] );

                            // Because the number is parsed before the field name is checked, a
                            // non-numeric value is reported as invalid power even when the field
                            // name is also unknown.
                            if ( args[2].equalsIgnoreCase( "forward" ) )
                            {
                                launchpad.setForwardStrength( power );
                                p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-forward-power-set" )
                                    .replaceAll( "%%power%%", String.valueOf( power ) ) );
                                return true;
                            }
                            else if ( args[2].equalsIgnoreCase( "upward" ) )
                            {
                                launchpad.setUpwardStrength( power );
                                p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-upward-power-set" )
                                    .replaceAll( "%%power%%", String.valueOf( power ) ) );
                                return true;
                            }
                        }
                        catch ( NumberFormatException nfe )
                        {
                            // Only Double.parseDouble throws here; an unknown field name never
                            // reaches this catch.
                            p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-power-invalid" ) );
                            return false;
                        }
                    }
                }
                else
                {
                    // getCommandLocation returned null. Only the nearest and looking keywords get
                    // a specific reply; anything else continues to the end of the method.
                    if ( args[1].equalsIgnoreCase( "nearest" ) )
                    {
                        p.sendMessage( ConfigManager.getConfigMessage( main, "no-launchpad-found" ) );
                        return false;
                    }
                    else if ( args[1].equalsIgnoreCase( "looking" ) )
                    {
                        p.sendMessage( ConfigManager.getConfigMessage( main, "not-looking-at-launchpad" ) );
                        return false;
                    }
                }
            }
        }

        // Launchpad settings (show/set)
        if ( args.length >= 3 && args.length <= 4 )
        {
            // Settings takes a target and a setting name to show, plus true or false to set.
            // breakable is the only setting name recognised below.
            if ( args[0].equalsIgnoreCase( "settings" ) )
            {
                // Permission check
                if ( !p.hasPermission( "launchpads.settings" ) )
                {
                    p.sendMessage( ConfigManager.getConfigMessage( main, "no-permission" ) );
                    return false;
                }

                Location resultLocation = Locations.getCommandLocation( main, p, args, 1 );

                // Check if a location has been set
                if ( resultLocation != null )
                {
                    // Three arguments show the current value, and four set it.
                    String action;
                    // Show
                    if ( args.length == 3 )
                    {
                        action = "show";
                    }
                    else
                    {
                        action = "set";
                    }

                    // Index check
                    if ( LaunchpadManager.getLaunchpadIndex( main, resultLocation ) == -1 )
                    {
                        if( args[1].equalsIgnoreCase( "nearest" ) )
                            p.sendMessage( ConfigManager.getConfigMessage( main, "no-launchpad-found" ) );
                        else if( args[1].equalsIgnoreCase( "looking" ) )
                            p.sendMessage( ConfigManager.getConfigMessage( main, "not-looking-at-launchpad" ) );
                        return false;
                    }

                    int index = LaunchpadManager.getLaunchpadIndex( main, resultLocation );
                    Launchpad launchpad = main.getLaunchpads().get( index );

                    // Unknown marks that no setting name was recognised. For a recognised setting,
                    // this variable instead holds the name placed into %%setting%%.
                    String setting = "Unknown";
                    boolean value = false;

                    // Get the setting value
                    if ( args[2].equalsIgnoreCase( "breakable" ) )
                    {
                        setting = "breakable";
                        value = launchpad.getIsBreakable();
                    }

                    // An unrecognised setting name returns false with no chat message from this
                    // method, so the player sees only what Bukkit shows for a failed command.
                    if ( setting.equals( "Unknown" ) )
                        return false;

                    String valueText;
                    // Translate the true/false to an readable message
                    if ( value )
                        valueText = ConfigManager.getConfigMessage( main, "launchpad-settings-true" );
                    else
                        valueText = ConfigManager.getConfigMessage( main, "launchpad-settings-false" );

                    if ( action.equals( "show" ) )
                    {
                        p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-settings-information" )
                            .replaceAll( "%%setting%%", setting )
                            .replaceAll( "%%value%%", valueText ) );
                        return true;
                    }
                    else if ( action.equals( "set" ) )
                    {
                        // Only the words true or false, in any case, change the setting; any other
                        // fourth argument falls through to the final syntax message. The
                        // confirmation uses the configured true and false texts, not the word the
                        // player typed.
                        if ( args[3].equalsIgnoreCase( "true" ) )
                        {
                            if ( args[2].equalsIgnoreCase( "breakable" ) )
                                launchpad.setIsBreakable( true );

                            String newValueText = ConfigManager.getConfigMessage( main, "launchpad-settings-true" );
                            p.sendMessage( ConfigManager.getConfigMessage( main,
                                "launchpad-settings-value-changed" )
                                .replaceAll( "%%setting%%", setting )
                                .replaceAll( "%%value%%", newValueText ) );
                            return true;
                        }
                        else if ( args[3].equalsIgnoreCase( "false" ) )
                        {
                            if ( args[2].equalsIgnoreCase( "breakable" ) )
                                launchpad.setIsBreakable( false );

                            String newValueText = ConfigManager.getConfigMessage( main, "launchpad-settings-false" );
                            p.sendMessage( ConfigManager.getConfigMessage( main,
                                "launchpad-settings-value-changed" )
                                .replaceAll( "%%setting%%", setting )
                                .replaceAll( "%%value%%", newValueText ) );
                            return true;
                        }
                    }
                }
                else
                {
                    if ( args[1].equalsIgnoreCase( "nearest" ) )
                    {
                        p.sendMessage( ConfigManager.getConfigMessage( main, "no-launchpad-found" ) );
                        return false;
                    }
                    else if ( args[1].equalsIgnoreCase( "looking" ) )
                    {
                        p.sendMessage( ConfigManager.getConfigMessage( main, "not-looking-at-launchpad" ) );
                        return false;
                    }
                }
            }
        }

        // Launchpad command (show/remove/set)
        if ( args.length >= 2 )
        {
            // Command has no upper argument limit, so a pad's command can contain spaces. Two
            // arguments show the command, and three or more set it.
            if ( args[0].equalsIgnoreCase( "command" ) )
            {
                // Permission check
                if ( !p.hasPermission( "launchpads.command" ) )
                {
                    p.sendMessage( ConfigManager.getConfigMessage( main, "no-permission" ) );
                    return false;
                }

                Location resultLocation = Locations.getCommandLocation( main, p, args, 1 );

                // Check if a location has been set
                if ( resultLocation != null )
                {
                    String action;
                    // Show
                    if ( args.length == 2 )
                    {
                        action = "show";
                    }
                    else
                    {
                        action = "set";
                    }

                    // Index check
                    if ( LaunchpadManager.getLaunchpadIndex( main, resultLocation ) == -1 )
                    {
                        if( args[1].equalsIgnoreCase( "nearest" ) )
                            p.sendMessage( ConfigManager.getConfigMessage( main, "no-launchpad-found" ) );
                        else if( args[1].equalsIgnoreCase( "looking" ) )
                            p.sendMessage( ConfigManager.getConfigMessage( main, "not-looking-at-launchpad" ) );
                        return false;
                    }

                    int index = LaunchpadManager.getLaunchpadIndex( main, resultLocation );
                    Launchpad launchpad = main.getLaunchpads().get( index );

                    // none is the stored marker for no command. The show action reports that case
                    // as not set and returns false.
                    String useCommand = launchpad.getCommand();

                    if ( action.equals( "show" ) )
                    {
                        // Check if the launchpad has a command
                        if ( useCommand.equalsIgnoreCase( "none" ) )
                        {
                            p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-command-not-set" ) );
                            return false;
                        }
                        // Display the command
                        p.sendMessage( ConfigManager.getConfigMessage( main, "launchpad-command-information" )
                            .replace( "%%command%%", useCommand ) );
                        return true;
                    }
                    else if ( action.equals( "set" ) )
                    {
                        // Get the new command
                        String newCommand = "";
                        // Every word from args[2] onward is joined with single spaces. For
                        // example, /launchpad command nearest say hello world stores "say hello
                        // world".
                        for ( int i = 2; i < args.length; i++ )
                        {
                            newCommand += args[i] + " ";
                        }
                        // trim removes the trailing space that the loop appends after the last
                        // word.
                        newCommand = newCommand.trim();

                        // Set the command
                        launchpad.setCommand( newCommand );

                        // Send message
                        if ( newCommand.equalsIgnoreCase( "none" ) )
                            p.sendMessage( ConfigManager.getConfigMessage( main,
                                "launchpad-command-value-removed" ) );
                        else
                            p.sendMessage( ConfigManager.getConfigMessage( main,
                                "launchpad-command-value-changed" )
                                .replace( "%%command%%", newCommand ) );
                        // Typing none as the whole command stores the marker, so the pad then
                        // counts as having no command, and the removed message is sent instead of
                        // the changed one.
                        return true;
                    }
                }
                else
                {
                    if ( args[1].equalsIgnoreCase( "nearest" ) )
                    {
                        p.sendMessage( ConfigManager.getConfigMessage( main, "no-launchpad-found" ) );
                        return false;
                    }
                    else if ( args[1].equalsIgnoreCase( "looking" ) )
                    {
                        p.sendMessage( ConfigManager.getConfigMessage( main, "not-looking-at-launchpad" ) );
                        return false;
                    }
                }
            }
        }

        // Launchpad permission (show/set)
        if ( args.length >= 3 && args.length <= 4 )
        {
            // Permission takes a target and use or command to show a node, plus the node itself to
            // set one. args[2] picks which of the two stored nodes is meant.
            if ( args[0].equalsIgnoreCase( "permission" ) )
            {
                // Permission check
                if ( !p.hasPermission( "launchpads.permission" ) )
                {
                    p.sendMessage( ConfigManager.getConfigMessage( main, "no-permission" ) );
                    return false;
                }

                Location resultLocation = Locations.getCommandLocation( main, p, args, 1 );

                // Check if a location has been set
                if ( resultLocation != null )
                {
                    String action;
                    // Show
                    if ( args.length == 3 )
                    {
                        action = "show";
                    }
                    else
                    {
                        action = "set";
                    }

                    // Index check
                    if ( LaunchpadManager.getLaunchpadIndex( main, resultLocation ) == -1 )
                    {
                        if( args[1].equalsIgnoreCase( "nearest" ) )
                            p.sendMessage( ConfigManager.getConfigMessage( main, "no-launchpad-found" ) );
                        else if( args[1].equalsIgnoreCase( "looking" ) )
                            p.sendMessage( ConfigManager.getConfigMessage( main, "not-looking-at-launchpad" ) );
                        return false;
                    }

                    int index = LaunchpadManager.getLaunchpadIndex( main, resultLocation );
                    Launchpad launchpad = main.getLaunchpads().get( index );

                    // Get permissions
                    String usePermission = launchpad.getUsePermission();
                    String commandPermission = launchpad.getCommandPermission();

                    if ( action.equals( "show" ) )
                    {
                        // A third word other than use or command matches neither show branch and
                        // falls through to the final syntax message.
                        if ( args[2].equalsIgnoreCase( "use" ) )
                        {
                            // Show the use permission if it has been set
                            if ( usePermission.equalsIgnoreCase( "none" ) )
                            {
                                p.sendMessage( ConfigManager.getConfigMessage( main,
                                    "launchpad-use-permission-not-set" ) );
                                return false;
                            }
                            p.sendMessage( ConfigManager.getConfigMessage( main,
                                "launchpad-use-permission-information" )
                                .replace( "%%permission%%", usePermission ) );
                            return true;
                        }
                        else if ( args[2].equalsIgnoreCase( "command" ) )
                        {
                            if ( commandPermission.equalsIgnoreCase( "none" ) )
                            {
                                p.sendMessage( ConfigManager.getConfigMessage( main,
                                    "launchpad-command-permission-not-set" ) );
                                return false;
                            }
                            p.sendMessage( ConfigManager.getConfigMessage( main,
                                "launchpad-command-permission-information" )
                                .replace( "%%permission%%", commandPermission ) );
                            return true;
                        }
                    }
                    else if ( action.equals( "set" ) )
                    {
                        // The node is stored as typed. The word none stores the unset marker, and
                        // the player gets the matching removed message.
                        String newPermission = args[3];
                        if ( args[2].equalsIgnoreCase( "use" ) )
                        {
                            launchpad.setUsePermission( newPermission );
                            if( newPermission.equalsIgnoreCase( "none" ) )
                                p.sendMessage( ConfigManager.getConfigMessage( main,
                                    "launchpad-use-permission-removed" ) );
                            else
                                p.sendMessage( ConfigManager.getConfigMessage( main,
                                    "launchpad-use-permission-set" )
                                    .replace( "%%permission%%", newPermission ) );
                            return true;
                        }
                        else if ( args[2].equalsIgnoreCase( "command" ) )
                        {
                            launchpad.setCommandPermission( newPermission );
                            if( newPermission.equalsIgnoreCase( "none" ) )
                                p.sendMessage( ConfigManager.getConfigMessage( main,
                                    "launchpad-command-permission-removed" ) );
                            else
                                p.sendMessage( ConfigManager.getConfigMessage( main,
                                    "launchpad-command-permission-set" )
                                    .replace( "%%permission%%", newPermission ) );
                            return true;
                        }
                    }
                }
                else
                {
                    if ( args[1].equalsIgnoreCase( "nearest" ) )
                    {
                        p.sendMessage( ConfigManager.getConfigMessage( main, "no-launchpad-found" ) );
                        return false;
                    }
                    else if ( args[1].equalsIgnoreCase( "looking" ) )
                    {
                        p.sendMessage( ConfigManager.getConfigMessage( main, "not-looking-at-launchpad" ) );
                        return false;
                    }
                }
            }
        }

        // Check the amount of permissions the player has
        List<String> commandPermissions = new ArrayList<>();
        // These nine subcommand names become launchpads.<name> nodes, used to tell whether the
        // player may run any part of the command.
        commandPermissions.add( "create" );
        commandPermissions.add( "remove" );
        commandPermissions.add( "power" );
        commandPermissions.add( "settings" );
        commandPermissions.add( "command" );
        commandPermissions.add( "permission" );
        commandPermissions.add( "help" );
        commandPermissions.add( "list" );
        commandPermissions.add( "reload" );
        int currentAmount = 0;
        for ( int i = 0; i < commandPermissions.size(); i++ )
        {
            if ( p.hasPermission( "launchpads." + commandPermissions.get( i ) ) )
                currentAmount++;
        }
        // A player holding none of the nodes is told no-permission instead of invalid-syntax, so
        // the syntax hint goes only to players who can run at least one variant.
        if ( currentAmount < 1 )
        {
            p.sendMessage( ConfigManager.getConfigMessage( main, "no-permission" ) );
            return false;
        }
        // Any input that no branch above returned on ends here, including unknown subcommands,
        // unrecognised keywords and wrong argument counts.
        p.sendMessage( ConfigManager.getConfigMessage( main, "invalid-syntax" ) );
        return false;
    }
}
