/*
 * Hands an event to every handler whose parameter type accepts it, in registration order, without
 * Bukkit's EventPriority ordering or ignoreCancelled.
 */
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.PluginClassLoader;

/**
 * Stand-in for the Bukkit API's PluginManager: loads a plug-in jar by its plugin.yml, each jar
 * with its own class loader, enables and disables plug-ins, and hands each event to the
 * listeners' @EventHandler methods that take its type.
 */
public class PluginManager {

	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Plugin> enabled = new ArrayList<Plugin>();
	private final List<PluginClassLoader> loaders = new ArrayList<PluginClassLoader>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	private record Handler(Plugin plugin, Listener listener, Method method) {
	}

	public Plugin loadPlugin(File file) throws InvalidPluginException, InvalidDescriptionException, UnknownDependencyException {
		PluginDescriptionFile description;
		try (JarFile jar = new JarFile(file)) {
			ZipEntry entry = jar.getEntry("plugin.yml");
			if (entry == null) {
				throw new InvalidDescriptionException("There is no plugin.yml in " + file, null);
			}
			description = new PluginDescriptionFile(jar.getInputStream(entry));
		} catch (IOException e) {
			throw new InvalidPluginException("Cannot read the plugin.yml of " + file, e);
		}
		for (String depend : description.getDepend()) {
			if (getPlugin(depend) == null) {
				throw new UnknownDependencyException(description.getName() + " depends on " + depend);
			}
		}
		try {
			PluginClassLoader loader = new PluginClassLoader(file, description, loaders);
			loaders.add(loader);
			Plugin plugin = (Plugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugins.put(description.getName(), plugin);
			return plugin;
		} catch (IOException | ReflectiveOperationException | ClassCastException e) {
			throw new InvalidPluginException("Cannot load " + file, e);
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public void enablePlugin(Plugin plugin) {
		if (!enabled.contains(plugin)) {
			enabled.add(plugin);
			plugin.onEnable();
		}
	}

	/** Calls onDisable and drops the plug-in's listeners, tasks and classes. */
	public void disablePlugin(Plugin plugin) {
		if (enabled.remove(plugin)) {
			plugin.onDisable();
			handlers.removeIf(handler -> handler.plugin() == plugin);
			Bukkit.getScheduler().cancelTasks(plugin);
			loaders.remove(plugin.getClass().getClassLoader());
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			// Only public methods are found and the plug-in need not be enabled, whereas Bukkit
			// also takes non-public handlers and throws for a disabled plug-in.
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** A handler that throws is reported, and the event goes on to the others. */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
