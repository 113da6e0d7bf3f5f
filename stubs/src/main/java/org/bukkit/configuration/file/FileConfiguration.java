// Stand-in for the Bukkit API, written from the plug-in's calls: values under dotted paths
// ("blue.Color.Red") in nested sections, saved as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	Map<String, Object> data = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return new Options();
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public void set(String path, Object value) {
		section(path, true, true).put(last(path), value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	// A missing key, or a path through a plain value, reads as 0.
	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	// The value as it is stored, or def for a missing key.
	public Object get(String path, Object def) {
		Object value = get(path);
		return value == null ? def : value;
	}

	// With copyDefaults on, each default that the data lacks is written too; what is there stays.
	public void save(File file) throws IOException {
		if (copyDefaults) {
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				Map<String, Object> section = section(entry.getKey(), true, false);
				if (section != null) {
					section.putIfAbsent(last(entry.getKey()), entry.getValue());
				}
			}
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(data, writer);
		}
	}

	private Object get(String path) {
		Map<String, Object> section = section(path, false, false);
		return section == null ? null : section.get(last(path));
	}

	// The section that holds the path's last key. A missing section is made when make is set and a
	// plain value in the way is replaced when replace is set; else there is none (null).
	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String path, boolean make, boolean replace) {
		Map<String, Object> section = data;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object value = section.get(keys[i]);
			if (!(value instanceof Map)) {
				if (value == null ? !make : !replace) {
					return null;
				}
				section.put(keys[i], value = new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) value;
		}
		return section;
	}

	private static String last(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

}
