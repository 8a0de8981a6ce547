// Stand-in for LaunchWrapper's LaunchClassLoader, written from how Mixin calls it: loads the
// classes of the class path itself, through the registered transformers, and leaves the excluded
// packages to the loader that loaded it.
package net.minecraft.launchwrapper;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.common.io.Resources;

public class LaunchClassLoader extends URLClassLoader {

    private final List<IClassTransformer> transformers = new ArrayList<>();
    private final Set<String> classLoaderExceptions = new HashSet<>();
    // Mixin reads this field by reflection.
    private final Map<String, Class<?>> cachedClasses = new HashMap<>();

    public LaunchClassLoader(URL[] sources) {
        super(sources, null);
        addClassLoaderExclusion("net.minecraft.launchwrapper.");
        addClassLoaderExclusion("org.apache.logging.");
    }

    public void addClassLoaderExclusion(String prefix) {
        classLoaderExceptions.add(prefix);
    }

    public void registerTransformer(String name) throws ReflectiveOperationException {
        transformers.add((IClassTransformer) loadClass(name).newInstance());
    }

    public List<IClassTransformer> getTransformers() {
        return transformers;
    }

    public List<URL> getSources() {
        return Arrays.asList(getURLs());
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        Class<?> loaded = cachedClasses.get(name);
        if (loaded != null) return loaded;
        byte[] bytes = null;
        try {
            if (classLoaderExceptions.stream().noneMatch(name::startsWith)) bytes = getClassBytes(name);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        // Excluded, or not on the class path (the JDK's): the parent loads it.
        if (bytes == null) return getClass().getClassLoader().loadClass(name);
        for (IClassTransformer transformer : transformers) bytes = transformer.transform(name, name, bytes);
        loaded = defineClass(name, bytes, 0, bytes.length);
        cachedClasses.put(name, loaded);
        return loaded;
    }

    public byte[] getClassBytes(String name) throws IOException {
        URL url = findResource(name.replace('.', '/') + ".class");
        return url == null ? null : Resources.toByteArray(url);
    }
}
