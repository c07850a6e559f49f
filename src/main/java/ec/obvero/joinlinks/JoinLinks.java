/*
 * When a player joins, sends them a fixed sequence of chat lines built from the plugin config: the
 * plain lines JoinEvent and JoinEvent0 to JoinEvent3, then one line of four clickable links (Web,
 * Shop, Twitter, Discord), then JoinEvent5 and JoinEvent6. Every value is read through
 * main.getInstance(), so the handler depends on main.onEnable having set that static instance,
 * which it does before it registers this listener. The config is read again on every join, so a
 * reloaded file takes effect for the next player without re-registering anything.
 */
package ec.obvero.joinlinks;

import ixdator.ec.com.main;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Holds no state; the listener registered in main.registerlistener keeps no per-player or cached
 * data.
 */
public class JoinLinks  implements Listener {
	  	  
    /**
     * Builds all four link components before sending anything, so a missing link key throws before
     * the player receives any line.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
    	
    	// Each link reads three keys under one section: the visible text ("JoinEvent4"), the URL
    	// opened on click ("link") and the hover text ("Description"). "&" is turned into "§" in the
    	// texts so config colour codes render; the URL keeps its "&". A text key missing from both
    	// the file and the bundled defaults yields null, and the replace call then throws before any
    	// line is sent.
    	TextComponent joinevent = new TextComponent(main.getInstance().getConfig().getString("Web.JoinEvent4").replace("&","§"));
	    // The URL comes straight from the config with no colour or placeholder processing.
	    joinevent.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, main.getInstance().getConfig().getString("Web.link")));
	    // ComponentBuilder.create() turns the coloured description string into the component array
	    // that the hover tooltip needs.
	    joinevent.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(main.getInstance().getConfig().getString("Web.Description").replace("&","§")).create()));
    	
	    // Same three-key pattern as the Web link, read from the Shop section.
	    TextComponent joineventwo = new TextComponent(main.getInstance().getConfig().getString("Shop.JoinEvent4").replace("&","§"));
	    joineventwo.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, main.getInstance().getConfig().getString("Shop.link")));
	    joineventwo.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(main.getInstance().getConfig().getString("Shop.Description").replace("&","§")).create()));  
	    
	    // Same pattern for the Twitter section.
	    TextComponent joineventtree = new TextComponent(main.getInstance().getConfig().getString("Twitter.JoinEvent4").replace("&","§"));
	    joineventtree.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, main.getInstance().getConfig().getString("Twitter.link")));
	    joineventtree.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(main.getInstance().getConfig().getString("Twitter.Description").replace("&","§")).create()));        
	    
	    // Same pattern for the Discord section.
	    TextComponent joineventfour = new TextComponent(main.getInstance().getConfig().getString("Discord.JoinEvent4").replace("&","§"));
	    joineventfour.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, main.getInstance().getConfig().getString("Discord.link")));
	    joineventfour.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(main.getInstance().getConfig().getString("Discord.Description").replace("&","§")).create()));        
	    

    	// Turns "&" colour codes into "§" and swaps the placeholders <1> for "»", <2> for "◀ ▶",
    	// <3> for "«", <4> for "◉", <5> for "❤" and <6> for "▋"; for example "&a<1> Welcome <3>"
    	// becomes "§a» Welcome «". A missing key gives null and throws here, after the earlier
    	// lines have already been sent.
    	event.getPlayer().sendMessage(main.getInstance().getConfig().getString("JoinEvent").replace("&","§").replace("<1>", "»").replace("&","§").replace("<3>", "«").replace("&","§").replace("<2>", "◀ ▶").replace("&","§").replace("<4>", "◉").replace("&","§").replace("<5>", "❤").replace("&","§").replace("<6>", "▋").replace("&","§"));
        // Each of these lines uses the same placeholder and colour translation, differing only in
        // the config key.
        event.getPlayer().sendMessage(main.getInstance().getConfig().getString("JoinEvent0").replace("&","§").replace("<1>", "»").replace("&","§").replace("<3>", "«").replace("&","§").replace("<2>", "◀ ▶").replace("&","§").replace("<4>", "◉").replace("&","§").replace("<5>", "❤").replace("&","§").replace("<6>", "▋").replace("&","§"));
        event.getPlayer().sendMessage(main.getInstance().getConfig().getString("JoinEvent1").replace("&","§").replace("<1>", "»").replace("&","§").replace("<3>", "«").replace("&","§").replace("<2>", "◀ ▶").replace("&","§").replace("<4>", "◉").replace("&","§").replace("<5>", "❤").replace("&","§").replace("<6>", "▋").replace("&","§"));
        event.getPlayer().sendMessage(main.getInstance().getConfig().getString("JoinEvent2").replace("&","§").replace("<1>", "»").replace("&","§").replace("<3>", "«").replace("&","§").replace("<2>", "◀ ▶").replace("&","§").replace("<4>", "◉").replace("&","§").replace("<5>", "❤").replace("&","§").replace("<6>", "▋").replace("&","§"));
        event.getPlayer().sendMessage(main.getInstance().getConfig().getString("JoinEvent3").replace("&","§").replace("<1>", "»").replace("&","§").replace("<3>", "«").replace("&","§").replace("<2>", "◀ ▶").replace("&","§").replace("<4>", "◉").replace("&","§").replace("<5>", "❤").replace("&","§").replace("<6>", "▋").replace("&","§"));
        // The four components are sent as one chat message and joined with no separator, so any
        // spacing between the links has to be part of the configured texts.
        event.getPlayer().spigot().sendMessage(new BaseComponent[]{joinevent,joineventwo,joineventtree,joineventfour});
        // The two lines after the link row follow the same translation rules as the lines before
        // it.
        event.getPlayer().sendMessage(main.getInstance().getConfig().getString("JoinEvent5").replace("&","§").replace("<1>", "»").replace("&","§").replace("<3>", "«").replace("&","§").replace("<2>", "◀ ▶").replace("&","§").replace("<4>", "◉").replace("&","§").replace("<5>", "❤").replace("&","§").replace("<6>", "▋").replace("&","§"));
    	event.getPlayer().sendMessage(main.getInstance().getConfig().getString("JoinEvent6").replace("&","§").replace("<1>", "»").replace("&","§").replace("<3>", "«").replace("&","§").replace("<2>", "◀ ▶").replace("&","§").replace("<4>", "◉").replace("&","§").replace("<5>", "❤").replace("&","§").replace("<6>", "▋").replace("&","§"));

    }
   
    
}
