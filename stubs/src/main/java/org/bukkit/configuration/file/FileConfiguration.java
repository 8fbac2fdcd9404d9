// Stand-in for the Spigot 1.8 server (stubs/): a YAML configuration read by dotted paths; a path it lacks is read from its defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/** Reads the file if it is there. */
	public void load(File file) throws IOException {
		// A missing file leaves the values as they were, where Bukkit's load throws
		// FileNotFoundException.
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				load(in);
			}
		}
	}

	public void load(InputStream in) {
		Map<String, Object> map = new Yaml().load(in);
		root = map == null ? new LinkedHashMap<String, Object>() : map;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		// A value that is not a boolean gives false here, where Bukkit gives the default's
		// boolean.
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		// A value that is not a number, such as a string, gives 0 here, where Bukkit gives the
		// default's number.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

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

	/** Writes the values, with every default the file lacks when copyDefaults is on. */
	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Map<String, Object> values = options.copyDefaults() && defaults != null ? merge(defaults.root, root) : root;
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(dump).dump(values, out);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values) {
		Map<String, Object> merged = new LinkedHashMap<String, Object>(defaults);
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object def = merged.get(entry.getKey());
			merged.put(entry.getKey(), def instanceof Map && entry.getValue() instanceof Map
					? merge((Map<String, Object>) def, (Map<String, Object>) entry.getValue()) : entry.getValue());
		}
		return merged;
	}
}
