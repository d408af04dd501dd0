package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for the class loader that a Bukkit server gives each plug-in jar. A class that neither
 * the server nor the jar has is looked up in the other plug-ins' jars, as a dependency's is.
 */
public class PluginClassLoader extends URLClassLoader {

	final PluginDescriptionFile description;
	final File dataFolder;
	private final List<PluginClassLoader> loaders;

	public PluginClassLoader(File file, PluginDescriptionFile description, List<PluginClassLoader> loaders) throws IOException {
		super(new URL[] {file.toURI().toURL()}, PluginClassLoader.class.getClassLoader());
		this.description = description;
		this.dataFolder = new File(file.getParentFile(), description.getName());
		this.loaders = loaders;
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		try {
			return findOwnClass(name);
		} catch (ClassNotFoundException e) {
			for (PluginClassLoader loader : loaders) {
				try {
					if (loader != this) {
						return loader.findOwnClass(name);
					}
				} catch (ClassNotFoundException other) {
					// not in that plug-in either
				}
			}
			throw e;
		}
	}

	private Class<?> findOwnClass(String name) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			return loaded != null ? loaded : super.findClass(name);
		}
	}
}
