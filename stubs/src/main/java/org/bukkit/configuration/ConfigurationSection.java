// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a configuration section: dotted paths, defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<String, Object>();
    private final ConfigurationSection parent;
    private final String path;

    protected ConfigurationSection() {
        this(null, "");
    }

    private ConfigurationSection(ConfigurationSection parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    private FileConfiguration root() {
        ConfigurationSection s = this;
        while (s.parent != null) {
            s = s.parent;
        }
        return s instanceof FileConfiguration ? (FileConfiguration) s : null;
    }

    private boolean copyDefaults() {
        return root() != null && root().options().copyDefaults();
    }

    private Object getDefault(String p) {
        ConfigurationSection defaults = root() == null ? null : root().getDefaults();
        return defaults == null ? null : defaults.get(path.isEmpty() ? p : p.isEmpty() ? path : path + "." + p, null);
    }

    public Object get(String p) {
        return get(p, getDefault(p));
    }

    public Object get(String p, Object def) {
        if (p.isEmpty()) {
            return this;
        }
        int i = p.indexOf('.');
        Object v = map.get(i < 0 ? p : p.substring(0, i));
        if (i >= 0) {
            return v instanceof ConfigurationSection ? ((ConfigurationSection) v).get(p.substring(i + 1), def) : def;
        }
        return v == null ? def : v;
    }

    /** A null value removes the key. */
    public void set(String p, Object value) {
        // An empty path is stored under the key "" here, whereas Bukkit rejects it with an
        // IllegalArgumentException.
        int i = p.indexOf('.');
        if (i < 0) {
            if (value == null) {
                map.remove(p);
            } else {
                map.put(p, value);
            }
            return;
        }
        String key = p.substring(0, i);
        Object v = map.get(key);
        if (!(v instanceof ConfigurationSection)) {
            if (value == null) {
                return;
            }
            v = createSection(key);
        }
        ((ConfigurationSection) v).set(p.substring(i + 1), value);
    }

    public ConfigurationSection createSection(String p) {
        int i = p.indexOf('.');
        if (i >= 0) {
            Object v = map.get(p.substring(0, i));
            ConfigurationSection s = v instanceof ConfigurationSection ? (ConfigurationSection) v : createSection(p.substring(0, i));
            return s.createSection(p.substring(i + 1));
        }
        ConfigurationSection s = new ConfigurationSection(this, path.isEmpty() ? p : path + "." + p);
        map.put(p, s);
        return s;
    }

    public boolean contains(String p) {
        return get(p) != null;
    }

    /** Keys of this section (all levels when deep); with copyDefaults the defaults' keys too. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<String>();
        Object d = getDefault("");
        if (copyDefaults() && d instanceof ConfigurationSection) {
            keys.addAll(((ConfigurationSection) d).getKeys(deep));
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection) {
                for (String k : ((ConfigurationSection) e.getValue()).getKeys(true)) {
                    keys.add(e.getKey() + "." + k);
                }
            }
        }
        return keys;
    }

    /** The values as nested maps, for saving; with copyDefaults the defaults are merged in. */
    public Map<String, Object> toMap() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        Object d = getDefault("");
        if (copyDefaults() && d instanceof ConfigurationSection) {
            m.putAll(((ConfigurationSection) d).toMap());
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object v = e.getValue();
            m.put(e.getKey(), v instanceof ConfigurationSection ? ((ConfigurationSection) v).toMap() : v);
        }
        return m;
    }

    public String getString(String p) {
        Object def = getDefault(p);
        return getString(p, def == null ? null : def.toString());
    }

    public String getString(String p, String def) {
        Object v = get(p, def);
        return v == null ? def : v.toString();
    }

    public int getInt(String p) {
        Object def = getDefault(p);
        return getInt(p, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    public int getInt(String p, int def) {
        Object v = get(p, def);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public boolean getBoolean(String p) {
        Object def = getDefault(p);
        return getBoolean(p, def instanceof Boolean && (Boolean) def);
    }

    public boolean getBoolean(String p, boolean def) {
        Object v = get(p, def);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public List<?> getList(String p) {
        Object v = get(p);
        return v instanceof List ? (List<?>) v : null;
    }

    /** Strings and numbers/booleans of the list as text; never null. */
    public List<String> getStringList(String p) {
        List<String> result = new ArrayList<String>();
        List<?> list = getList(p);
        if (list != null) {
            for (Object o : list) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                    result.add(String.valueOf(o));
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Bukkit's text also names the class of the root.
        return getClass().getSimpleName() + "[path='" + path + "']";
    }
}
