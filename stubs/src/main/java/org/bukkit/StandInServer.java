// Stand-in for the Bukkit server (not a Minecraft server): loads plugins/*.jar, enables them, reads console lines.
package org.bukkit;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer {
    private static final List<JavaPlugin> plugins = new ArrayList<>();
    private static final Map<String, Player> players = new HashMap<>();

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            load(jar, jar.getParentFile());
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                line(line);
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
        }
        stop();
    }

    public static JavaPlugin load(File source, File pluginsFolder) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(source, pluginsFolder);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    // "join NAME [op]", "NAME /COMMAND ARGS..." for a joined player, or a console command.
    public static void line(String line) throws Exception {
        String[] words = line.trim().split(" +");
        Player player = players.get(words[0]);
        if (words[0].equals("join") && words.length > 1) {
            players.put(words[1], player = new Player(words[1], words.length > 2 && words[2].equals("op")));
            Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
        } else if (player != null && words.length > 1 && words[1].startsWith("/")) {
            dispatch(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        } else if (!words[0].isEmpty()) {
            dispatch(Bukkit.getConsoleSender(), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private static void dispatch(CommandSender sender, String label, String[] args) {
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(label);
            if (command != null) {
                // The boolean result is dropped here; Bukkit sends the command's usage from
                // plugin.yml, if any, when an executor returns false.
                command.execute(sender, label, args);
                return;
            }
        }
        sender.sendMessage("Unknown command: " + label);
    }

    public static void stop() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
        players.clear();
        Bukkit.pluginManager = new PluginManager();
    }
}
