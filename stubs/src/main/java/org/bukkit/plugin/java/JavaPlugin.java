// Stand-in for the Bukkit server API: a plugin's base class, and the loader that sets it up from plugin.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
    private static final Map<Class<?>, JavaPlugin> loaded = new HashMap<>();
    private static PluginDescriptionFile nextDescription;
    private static File nextFolder;
    private static byte[] nextDefaults;

    private final PluginDescriptionFile description = nextDescription;
    private final File configFile = new File(nextFolder, "config.yml");
    private final byte[] defaults = nextDefaults;
    private final Map<String, Command> commands = new HashMap<>();
    private YamlConfiguration config;

    protected JavaPlugin() {
        description.getCommands().keySet().forEach(n -> commands.put(n.toString().toLowerCase(), new Command(n.toString())));
        loaded.put(getClass(), this);
    }

    // Sets the plugin in a jar or class folder up as the server's loader does, before its constructor body runs.
    public static JavaPlugin load(File source, File pluginsFolder) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            nextDescription = new PluginDescriptionFile(in);
        }
        nextFolder = new File(pluginsFolder, nextDescription.getName());
        try (InputStream in = loader.getResourceAsStream("config.yml")) {
            // A plugin without config.yml fails here; Bukkit loads it and just sets no defaults.
            nextDefaults = in.readAllBytes();
        }
        return (JavaPlugin) loader.loadClass(nextDescription.getMain()).getDeclaredConstructor().newInstance();
    }

    /**
     * Gives null for a class never loaded here, where Bukkit throws.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(loaded.get(type)); }

    public PluginDescriptionFile getDescription() { return description; }

    /**
     * Bukkit also resolves aliases and the plugin:name form.
     */
    public Command getCommand(String name) { return commands.get(name.toLowerCase()); }

    public YamlConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        config.setDefaults(YamlConfiguration.loadConfiguration(new ByteArrayInputStream(defaults)));
    }

    public void saveConfig() { getConfig().save(configFile); }

    public void saveDefaultConfig() {
        try {
            if (!configFile.exists()) {
                configFile.getParentFile().mkdirs();
                Files.write(configFile.toPath(), defaults);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
