/* Stand-in of the Bukkit host: a YAML config read over its defaults. */
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<>();

	public FileConfiguration(InputStream... sources) {
		for (InputStream source : sources) {
			Map<String, Object> read = source == null ? null : new Yaml().load(source);
			if (read != null) values.putAll(read);
		}
	}

	/**
	 * Top-level keys only; Bukkit resolves dotted paths through nested sections.
	 */
	public String getString(String path) {
		return values.get(path) == null ? null : String.valueOf(values.get(path));
	}

	public Options options() {
		return new Options();
	}

	public static class Options {
		public Options copyDefaults(boolean copy) {
			return this;
		}
	}
}
