/*
 * Reads only name, version, main and depend, unlike Bukkit's, which also reads softdepend,
 * commands and permissions.
 */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit API's PluginDescriptionFile: name, version, main class and depend of a plugin.yml. */
public class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private final List<String> depend = new ArrayList<String>();

	public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
		try {
			Map<?, ?> map = new Yaml().load(stream);
			name = map.get("name").toString();
			version = map.get("version").toString();
			main = map.get("main").toString();
			if (map.get("depend") != null) {
				for (Object plugin : (List<?>) map.get("depend")) {
					depend.add(plugin.toString());
				}
			}
		} catch (RuntimeException e) {
			throw new InvalidDescriptionException("plugin.yml needs a name, a version and a main class", e);
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public List<String> getDepend() {
		return depend;
	}
}
