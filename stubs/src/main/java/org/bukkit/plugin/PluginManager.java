// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: registers @EventHandler methods and calls them by priority.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import stubserver.StubServer;

public class PluginManager {
    private final StubServer server;
    private final List<Handler> handlers = new ArrayList<Handler>();

    public PluginManager(StubServer server) {
        this.server = server;
    }

    /**
     * No check that the plug-in is enabled, which Bukkit requires before it registers listeners.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<Method>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler eh = m.getAnnotation(EventHandler.class);
            if (eh == null || m.isBridge() || m.isSynthetic() || m.getParameterTypes().length != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                continue;
            }
            m.setAccessible(true);
            handlers.add(new Handler(listener, m, eh, plugin));
        }
        Collections.sort(handlers, new Comparator<Handler>() {
            public int compare(Handler a, Handler b) {
                return a.annotation.priority().compareTo(b.annotation.priority());
            }
        });
    }

    public void unregisterEvents(Listener listener) {
        for (Iterator<Handler> it = handlers.iterator(); it.hasNext();) {
            if (it.next().listener == listener) {
                it.remove();
            }
        }
    }

    public void clear() {
        handlers.clear();
    }

    /**
     * No thread check here, unlike Bukkit, which refuses an asynchronous event fired from the main
     * thread.
     */
    public void callEvent(Event event) {
        for (Handler h : new ArrayList<Handler>(handlers)) {
            if (!handlers.contains(h) || !h.accepts(event.getClass())) {
                continue;
            }
            if (h.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                h.method.invoke(Modifier.isStatic(h.method.getModifiers()) ? null : h.listener, event);
            } catch (InvocationTargetException e) {
                server.error("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                server.error("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e);
            }
        }
    }

    /** The class whose handler list an event class uses: the nearest one declaring a static getHandlerList(). */
    private static Class<?> listOwner(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("getHandlerList") && Modifier.isStatic(m.getModifiers())) {
                    return c;
                }
            }
        }
        return null;
    }

    private static final class Handler {
        final Listener listener;
        final Method method;
        final EventHandler annotation;
        final Plugin plugin;
        final Class<?> type;

        Handler(Listener listener, Method method, EventHandler annotation, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
            this.plugin = plugin;
            this.type = method.getParameterTypes()[0];
        }

        boolean accepts(Class<?> eventClass) {
            // An event class without a static getHandlerList gives null on both sides and still
            // matches here, while Bukkit refuses to register a handler for such an event.
            return type.isAssignableFrom(eventClass) && listOwner(type) == listOwner(eventClass);
        }
    }
}
