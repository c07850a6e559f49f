/*
 * Plugin entry point that publishes itself through the static instance, which the join listener
 * and the command executor both read. onEnable logs a banner, merges the bundled default config
 * into the saved one, registers the JoinSocialLinks command and the join listener, and then asks
 * the Spigot update endpoint for the newest version. The version field read from the plugin
 * description serves both the update comparison and the command's version reply.
 */
package ixdator.ec.com;

import ec.obvero.joinlinks.JoinLinks;

import obvero.reload.reload;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
	
	public static File file = new File("/plugins/SocialLinks/", "config.yml");	
	 PluginDescriptionFile description = this.getDescription();
	/**
	 * Version string from the plugin description; it is compared with latestversion and shown by
	 * the command with no arguments.
	 */
	public String version = description.getVersion();
	/**
	 * Null until updateChecker has read the first line of the endpoint's response.
	 */
	public String latestversion;
    /**
     * Null until onEnable runs; JoinLinks and reload dereference it, so neither can be used before
     * then.
     */
    public static main instance;
    /**
     * Console prefix of the form "[Name] " in gray and aqua, with the name taken from the plugin
     * description.
     */
    public String nombre = ChatColor.GRAY + "[" + ChatColor.AQUA + description.getName() + ChatColor.GRAY + "] ";  
    public static 	YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
     
    @Override
    public void onEnable() {
   
    	instance = this;

     
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "");
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + " ¡El plugin se ha activado con exito!");
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "by ExampleAuthor version " + version);
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "");
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "");        
        // Setup order: the config is prepared before the command and listener that read it are
        // registered, and the network check runs last.
        loadPrefix();
        saveDefaultConfig();
        registercommand();
        registerlistener();
        updateChecker();
    }

    @Override
    public void onDisable() {
              

        Bukkit.getConsoleSender().sendMessage(nombre + ChatColor.GOLD + " ¡El plugin se ha desactivado correctamente!");
        
    }

	public void registercommand() {
		
        this.getCommand("JoinSocialLinks").setExecutor(new reload());
       
        
    }
    
	public void registerlistener() {
		
		PluginManager pm = Bukkit.getPluginManager();
	    pm.registerEvents(new JoinLinks(), this);
    	
		
    	
	}
	
	
    /**
     * Turns on copyDefaults and saves, so any keys missing from the saved config are filled in
     * from the bundled defaults and written to disk.
     */
    public void loadPrefix(){
    	String prefix = getInstance().getConfig().getString("prefix");
    
    	prefix = ChatColor.translateAlternateColorCodes('&', prefix);
    	
    	getConfig().options().copyDefaults(true);
		saveConfig();
    	
    	
    }
    
    
    public static main getInstance(){
    	return instance;
    	
     }
    
	/**
	 * Blocks the enabling thread for up to 1250 ms to connect and up to 1250 ms to read, and
	 * treats the first response line as the latest version.
	 */
	public void updateChecker() 
	   {
	     try 
	     {
	       HttpURLConnection con = (HttpURLConnection)new URL("https://api.spigotmc.org/legacy/update.php?resource=64141").openConnection();
	       int timeout = 1250;
	       con.setConnectTimeout(timeout);
	       con.setReadTimeout(timeout);
	       try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) { this.latestversion = in.readLine(); }
	       // Only a response of seven characters or fewer counts as a version string, so longer
	       // text is ignored; an empty body gives null here and ends in the catch.
	       if (this.latestversion.length() <= 7)   
	       {
	         // Plain string inequality, so any difference, including a remote version older than
	         // the local one, prints the notice.
	         if(!this.version.equals(latestversion))
	         {      
	           Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Hay una nueva versión disponible.. " + ChatColor.YELLOW + "(" + ChatColor.GRAY + latestversion + ChatColor.YELLOW + ")");
	           Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Puedes descargarlo en: " + ChatColor.WHITE + "https://www.spigotmc.org/resources/sociallinks-join-click-social-network.64141/");
	         }
	       }
	     }
	     catch (Exception ex)
	     {
	       // Any failure, whether a timeout, a network error or a null response, logs this one
	       // line, and enabling carries on.
	       Bukkit.getConsoleSender().sendMessage(nombre +  ChatColor.RED + "Error al comprobar la actualización.");
	       
	     }
	    
	    
	   }

}
