// Stand-in for the Bukkit server API: a YAML file's values by dotted path, with defaults behind them.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private Map<String, Object> map = new LinkedHashMap<>();
    private YamlConfiguration defaults;
    private boolean copyDefaults;

    /**
     * A read or YAML error throws here; Bukkit logs it and returns an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream in = file.isFile() ? new FileInputStream(file) : InputStream.nullInputStream()) {
            return loadConfiguration(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static YamlConfiguration loadConfiguration(InputStream in) {
        YamlConfiguration config = new YamlConfiguration();
        config.map = Objects.requireNonNullElse(new Yaml().load(in), config.map);
        return config;
    }

    public void setDefaults(YamlConfiguration defaults) { this.defaults = defaults; }

    public YamlConfiguration options() { return this; }

    public void copyDefaults(boolean value) { copyDefaults = value; }

    public String getString(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value != null ? value.toString() : defaults != null ? defaults.getString(path) : null;
    }

    // With copyDefaults, every default key the file lacks is written too; the file's own values stay.
    public void save(File file) {
        // Unlike Bukkit, copyDefaults with no defaults set fails here, and write errors throw
        // unchecked instead of IOException.
        if (copyDefaults) {
            merge(map, defaults.map);
        }
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(map, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        from.forEach((key, value) -> {
            Object own = into.putIfAbsent(key, value);
            if (own instanceof Map && value instanceof Map) {
                merge((Map<String, Object>) own, (Map<String, Object>) value);
            }
        });
    }
}
