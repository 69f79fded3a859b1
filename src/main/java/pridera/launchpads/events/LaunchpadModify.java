/*
 * Guards launchpad blocks against being broken or built over. Pads are looked up by the block a
 * player stands in, so a break checks the block one above the broken one. If a pad is there, the
 * break goes ahead only when the pad is breakable and the player has "launchpads.break", and that
 * pad is then removed from main's launchpad list. Otherwise the break is cancelled and a message
 * from the config is sent. A block placed into a pad's own space is always cancelled.
 */
package pridera.launchpads.events;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

import pridera.launchpads.ConfigManager;
import pridera.launchpads.Launchpad;
import pridera.launchpads.LaunchpadManager;
import pridera.launchpads.Main;

public class LaunchpadModify implements Listener{
	
	private Main main;
	
	public LaunchpadModify(Main main) {
		this.main = main;
	}
	
	@EventHandler
	public void onPlayerBreakBlock(BlockBreakEvent e) {
		
		Player p = e.getPlayer();
		
		// For example, breaking the block at y=64 checks for a pad registered at y=65.
		Location breakLocation = e.getBlock().getLocation().clone().add(0, 1, 0);
		
		int launchpadIndex = LaunchpadManager.getLaunchpadIndex(main, breakLocation);
		
		if(launchpadIndex != -1) {
			
			boolean canBreak = main.getLaunchpads().get(launchpadIndex).getIsBreakable();
						
			if(canBreak) {
				
				if(p.hasPermission("launchpads.break")) {
					
					Location padLocation = e.getBlock().getLocation().add(0, 1, 0);
					
					launchpadIndex = LaunchpadManager.getLaunchpadIndex(main, padLocation);
					
					if(launchpadIndex != -1) {
						
						// Removing by index shifts every later pad down by one.
						main.getLaunchpads().remove(launchpadIndex);
					}
					else {
						
						p.sendMessage(ConfigManager.getConfigMessage(main, "error-removing-launchpad"));
					}								
				}
				else {
					
					e.setCancelled(true);
					
					p.sendMessage(ConfigManager.getConfigMessage(main, "no-break-permission"));
				}				
			}
			else {
				
				// Cancelling keeps the supporting block, so the pad above it stays usable.
				e.setCancelled(true);
				
				p.sendMessage(ConfigManager.getConfigMessage(main, "cant-break-launchpad"));
			}												
		}
	}
	
	@EventHandler
	public void onPlayerPlaceBlock(BlockPlaceEvent e) {
		
		Player p = e.getPlayer();
		
		// There is no offset here, because a placed block takes up the pad's own block space.
		Location placeLocation = e.getBlock().getLocation();
		
		int launchpadIndex = LaunchpadManager.getLaunchpadIndex(main, placeLocation);
		
		if(launchpadIndex != -1) {
			
			e.setCancelled(true);
			
			p.sendMessage(ConfigManager.getConfigMessage(main, "cant-place-block-on-launchpad"));
		}
	}
}
