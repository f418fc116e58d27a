// Stand-in: top-level YAML keys, with defaults.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	// Only saving copies defaults in, and this stand-in never saves.
	public FileConfiguration copyDefaults(boolean copyDefaults) {
		return this;
	}

	public String getString(String path) {
		return Objects.toString(values.getOrDefault(path, defaults.get(path)), null);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}
}
