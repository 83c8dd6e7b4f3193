// Stand-in server (stubs/), to run/test the plug-in without Minecraft: child-first class loader of the plug-in, so each server gets fresh statics.
package stubserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.Map;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class PluginLoader extends URLClassLoader {
    public final StubServer server;
    public final Map<?, ?> description;
    public final String name;

    public PluginLoader(StubServer server, File file) throws IOException {
        super(new URL[] {file.getAbsoluteFile().toURI().toURL()}, StubServer.class.getClassLoader());
        this.server = server;
        URL yml = findResource("plugin.yml");
        if (yml == null) {
            throw new FileNotFoundException("No plugin.yml in " + file);
        }
        URLConnection c = yml.openConnection();
        c.setUseCaches(false);
        try (InputStream in = c.getInputStream()) {
            description = (Map<?, ?>) new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
        }
        // A plugin.yml without a name gives the text "null" here, whereas Bukkit rejects such a
        // description.
        name = String.valueOf(description.get("name"));
    }

    /** Classes of the plug-in itself are defined here; everything else comes from the server's loader. */
    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(className)) {
            Class<?> c = findLoadedClass(className);
            // This loader is child-first, unlike Bukkit's plug-in loader, which asks the parent
            // first; only java.* classes skip the jar.
            if (c == null && !className.startsWith("java.")) {
                try {
                    c = findClass(className);
                } catch (ClassNotFoundException e) {
                    c = null;
                }
            }
            if (c == null) {
                c = getParent().loadClass(className);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    @Override
    public URL getResource(String resource) {
        URL url = findResource(resource);
        return url != null ? url : super.getResource(resource);
    }
}
