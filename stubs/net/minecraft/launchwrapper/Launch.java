// Stand-in for LaunchWrapper's Launch, written from how Mixin calls it. Arguments: --tweakClass
// NAME, any number of times, and the game's own arguments.
package net.minecraft.launchwrapper;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Launch {

    public static LaunchClassLoader classLoader;
    public static Map<String, Object> blackboard = new HashMap<>();

    public static void main(String[] args) throws Exception {
        List<URL> classPath = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            classPath.add(new File(entry).toURI().toURL());
        }
        classLoader = new LaunchClassLoader(classPath.toArray(new URL[0]));
        new Launch().launch(args);
    }

    private void launch(String[] args) throws Exception {
        List<String> tweakClasses = new ArrayList<>(), gameArgs = new ArrayList<>();
        for (int i = 0; i < args.length; ++i) {
            if (args[i].equals("--tweakClass")) tweakClasses.add(args[++i]);
            else gameArgs.add(args[i]);
        }
        List<ITweaker> tweakers = new ArrayList<>();
        blackboard.put("TweakClasses", tweakClasses);
        blackboard.put("Tweaks", tweakers);
        // A tweaker may add tweak classes: those run in the next round.
        while (!tweakClasses.isEmpty()) {
            List<ITweaker> round = new ArrayList<>();
            for (String name : new ArrayList<>(tweakClasses)) {
                tweakClasses.remove(name);
                classLoader.addClassLoaderExclusion(name.substring(0, name.lastIndexOf('.') + 1));
                round.add((ITweaker) Class.forName(name, true, classLoader).newInstance());
            }
            for (ITweaker tweaker : round) {
                // The game directory, assets directory and profile are always null here, whereas
                // LaunchWrapper passes its --gameDir, --assetsDir and --version values.
                tweaker.acceptOptions(gameArgs, null, null, null);
                tweaker.injectIntoClassLoader(classLoader);
            }
            tweakers.addAll(round);
        }
        for (ITweaker tweaker : tweakers) gameArgs.addAll(Arrays.asList(tweaker.getLaunchArguments()));
        Class<?> target = Class.forName(tweakers.get(0).getLaunchTarget(), false, classLoader);
        target.getMethod("main", String[].class).invoke(null, (Object) gameArgs.toArray(new String[0]));
    }
}
