// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a configuration read and written as YAML (SnakeYAML).
package org.bukkit.configuration.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YamlConfiguration extends FileConfiguration {
    @Override
    public String saveToString() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        o.setIndent(2);
        String dump = new Yaml(o).dump(toMap());
        return dump.equals("{}\n") ? "" : dump;
    }

    @Override
    public void loadFromString(String contents) throws IOException {
        Object input;
        try {
            input = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (RuntimeException e) {
            // Invalid YAML and a top level that is not a map both surface as IOException here,
            // where Bukkit throws InvalidConfigurationException.
            throw new IOException("Invalid YAML: " + e.getMessage(), e);
        }
        if (input != null && !(input instanceof Map)) {
            throw new IOException("Top level is not a Map.");
        }
        if (input != null) {
            read((Map<?, ?>) input, this);
        }
    }

    private static void read(Map<?, ?> input, ConfigurationSection section) {
        for (Map.Entry<?, ?> e : input.entrySet()) {
            String key = String.valueOf(e.getKey());
            if (e.getValue() instanceof Map) {
                read((Map<?, ?>) e.getValue(), section.createSection(key));
            } else {
                section.set(key, e.getValue());
            }
        }
    }

    /** An empty configuration when the file is missing or unreadable, as in Bukkit. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (FileNotFoundException | java.nio.file.NoSuchFileException e) {
            return config;
        } catch (IOException e) {
            // Reports to standard error, where Bukkit logs the failure through its server logger.
            System.err.println("Cannot load " + file + ": " + e.getMessage());
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(InputStream stream) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = stream.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            config.loadFromString(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("Cannot load configuration from stream: " + e.getMessage());
        }
        return config;
    }
}
