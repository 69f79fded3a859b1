/*
 * Launches a player when they move into a block registered as a launchpad. Each move event looks
 * up the player's block position through LaunchpadManager to get an index into main's launchpad
 * list. If the pad's use permission is "none" or the player holds it, the player is given a
 * velocity built from their facing direction and the pad's strengths. The pad's command then runs
 * if it is not "none" and the player has its command permission.
 */
package pridera.launchpads.events;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

import pridera.launchpads.Launchpad;
import pridera.launchpads.LaunchpadManager;
import pridera.launchpads.Main;

public class LaunchpadActivate implements Listener{
	
	private Main main;
	
	public LaunchpadActivate(Main main) {
		this.main = main;
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {

		Player p = e.getPlayer();
		
		// Block coordinates are whole numbers, so any position inside the block matches the same
		// pad.
		Location padLocation = p.getLocation().getBlock().getLocation();
		
		int launchpadIndex = LaunchpadManager.getLaunchpadIndex(main, padLocation);
		
		if(launchpadIndex != -1) {
			
			Vector v = p.getLocation().getDirection().clone().normalize();
			
			Launchpad launchpad = main.getLaunchpads().get(launchpadIndex);
			
			String usePermission = launchpad.getUsePermission();
			
			if(!usePermission.equalsIgnoreCase("none")) {
			
				if(!p.hasPermission(usePermission)) {
					
					return;
				}					
			}
			
			double forward = launchpad.getForwardStrength();
			double upward = launchpad.getUpwardStrength();
			
			v.multiply(forward);
			
			// This overwrites the vertical part, so the pad's upward strength is the exact Y speed
			// whatever the pitch; the horizontal speed is forward times the cosine of the pitch,
			// so looking straight down gives almost none.
			v.setY(upward);
			
			p.setVelocity(v);
			
			String command = launchpad.getCommand();
			
			if(!command.equalsIgnoreCase("none")) {
				
				String commandPermission = launchpad.getCommandPermission();
				
				if(p.hasPermission(commandPermission)) {
					
					p.performCommand(command);
				}								
			}								
		}
	}
}
