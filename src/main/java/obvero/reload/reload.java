/*
 * Runs the JoinSocialLinks command for players who hold the JoinSocialLinks.reload permission.
 * With no arguments it reports the plugin version, and with "reload" it re-reads the config from
 * disk and saves it back; any other argument sends nothing.
 */
package obvero.reload;

import ixdator.ec.com.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class reload implements CommandExecutor {

	
	/**
	 * Fetched when main.registercommand constructs this executor, so it is the enabled plugin
	 * instance.
	 */
	main plugin = main.getPlugin(main.class);
	

	
	
	public boolean onCommand(CommandSender sender, Command cmd,
			String Label, String[] args) {
		
		// Only players are handled; other senders are ignored
		if (!(sender instanceof Player)) {
			return true;
		}
		Player player = (Player) sender;
		// Read on every call, so a reloaded prefix is used at once.
		String prefix = main.getInstance().getConfig().getString("prefix");
	    prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		

		
		if ((cmd.getName().equalsIgnoreCase("JoinSocialLinks")) && ((sender instanceof Player))) {
			if(player.hasPermission("JoinSocialLinks.reload")){		
				if(args.length == 0){
					player.sendMessage(prefix + ChatColor.YELLOW + "The version of the plugin is" + ChatColor.GRAY + "(" + plugin.version + ")" + " ");
				}
		else{
					
			
			if(args[0].equalsIgnoreCase("reload")){
				player.sendMessage(prefix + ChatColor.GREEN + "The plugin configuration has been relocated correctly");
				// Reloads from disk before saving, so edits made to the file are kept and then
				// written back from memory.
				plugin.reloadConfig();
				plugin.saveConfig();

			}
			
			}
			}
			else{
				player.sendMessage(prefix + ChatColor.RED + "You do not have permission to use those commands!");
									
				}
				
		
		}
		// Always returns true, so Bukkit never prints the command's usage message.
		return true;
		}

}
