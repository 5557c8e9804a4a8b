// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: values under dotted
// paths ("Bob.Author"), kept as nested maps.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {

    protected final Map<String, Object> root = new LinkedHashMap<>();

    /** The value at the path, or null. */
    public Object get(String path) {
        Object value = root;
        // An empty path gives null; Bukkit returns the section itself.
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        // Sections come back as Maps, not Bukkit's ConfigurationSection.
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean b && b;
    }

    public long getLong(String path) {
        return get(path) instanceof Number n ? n.longValue() : 0;
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    /** The top-level keys with their values; only deep == false is needed here. */
    public Map<String, Object> getValues(boolean deep) {
        return new LinkedHashMap<>(root);
    }

    /** Sets the value at the path, making the sections on the way; null removes it. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) {
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public abstract String saveToString();

    public void save(String file) throws IOException {
        File out = new File(file);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        Files.write(out.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }
}
