// Stand-in for the Spigot 1.8 server (stubs/): the plug-ins by name, and the @EventHandler methods that registerEvents found, called for each event fired.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Object[] {plugin, listener, method});
			}
		}
	}

	public void callEvent(Event event) {
		// Handlers run in registration order, and the priority and ignoreCancelled settings of
		// @EventHandler are not read here, unlike Bukkit, which calls handlers by EventPriority
		// and can skip cancelled events.
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[2];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[1], event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
					Bukkit.getServer().print("[SEVERE] Could not pass event " + event.getClass().getSimpleName() + " to "
							+ ((Plugin) handler[0]).getName() + ": " + cause);
				}
			}
		}
	}

	public void enablePlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
		plugin.onEnable();
	}

	/** Calls onDisable, then drops the plug-in's listeners and cancels its tasks. */
	public void disablePlugin(Plugin plugin) {
		try {
			plugin.onDisable();
		} finally {
			for (Object[] handler : new ArrayList<Object[]>(handlers)) {
				if (handler[0] == plugin) {
					handlers.remove(handler);
				}
			}
			Bukkit.getScheduler().cancelTasks(plugin);
			plugins.remove(plugin.getName());
		}
	}
}
