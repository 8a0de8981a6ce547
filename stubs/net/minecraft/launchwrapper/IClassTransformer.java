// Stand-in for LaunchWrapper's IClassTransformer, written from how Mixin calls it.
package net.minecraft.launchwrapper;

public interface IClassTransformer {

    byte[] transform(String name, String transformedName, byte[] basicClass);
}
