// Stand-in for Bukkit: flat keys, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				Map<String, Object> read = new Yaml().load(reader);
				if (read != null) {
					config.values.putAll(read);
				}
			} catch (IOException e) {
				// Bukkit logs read errors and returns an empty configuration instead.
				throw new IllegalArgumentException(e);
			}
		}
		return config;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	/**
	 * The path is one literal top-level key, while Bukkit follows dots into nested sections.
	 */
	public String getString(String path, String def) {
		Object value = values.get(path);
		return value == null ? def : value.toString();
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(values, writer);
		}
	}
}
