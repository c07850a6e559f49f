// Stand-in for the Bukkit server API: the server's static entry points.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static final CommandSender console = message -> System.out.println(message);
    static PluginManager pluginManager = new PluginManager();

    public static CommandSender getConsoleSender() { return console; }

    public static PluginManager getPluginManager() { return pluginManager; }
}
