// Stand-in for the Bukkit API's FileConfiguration: YAML read and written with
// SnakeYAML, with dotted paths into nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> root;

    private FileConfiguration(Map<String, Object> root) {
        this.root = root == null ? new LinkedHashMap<>() : root;
    }

    /** The file's contents, or an empty configuration when there is no file. */
    public static FileConfiguration loadConfiguration(File file) {
        if (!file.exists()) return new FileConfiguration(null);
        try {
            return new FileConfiguration(new Yaml().load(Files.readString(file.toPath())));
        } catch (IOException e) {
            // A read error throws here, where Bukkit's YamlConfiguration.loadConfiguration logs it
            // and returns an empty configuration.
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dump(root));
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> section)) return null;
            node = section.get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.compute(keys[i],
                    (key, old) -> old instanceof Map ? old : new LinkedHashMap<String, Object>());
        }
        // A null value is stored as null, where Bukkit removes the key.
        section.put(keys[keys.length - 1], value);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean bool ? bool : def;
    }

    /** Empty when the path holds no list, as in getDoubleList. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> entries) {
            entries.stream().filter(Objects::nonNull).forEach(entry -> list.add(entry.toString()));
        }
        return list;
    }

    public List<Double> getDoubleList(String path) {
        List<Double> list = new ArrayList<>();
        if (get(path) instanceof List<?> entries) {
            // Only numbers are kept; Bukkit's getDoubleList also parses numeric strings.
            entries.stream().filter(Number.class::isInstance).forEach(entry -> list.add(((Number) entry).doubleValue()));
        }
        return list;
    }
}
