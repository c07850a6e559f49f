// Stand-in for the Bukkit server API: a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    /**
     * Bukkit rejects a missing name, version or main; no check here.
     */
    public PluginDescriptionFile(InputStream stream) { yaml = new Yaml().load(stream); }

    public String getName() { return yaml.get("name").toString(); }

    public String getVersion() { return yaml.get("version").toString(); }

    public String getMain() { return yaml.get("main").toString(); }

    public Map<?, ?> getCommands() { return (Map<?, ?>) yaml.getOrDefault("commands", Map.of()); }
}
