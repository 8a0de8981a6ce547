// Stand-in for LaunchWrapper's IClassNameTransformer, written from how Mixin calls it.
package net.minecraft.launchwrapper;

public interface IClassNameTransformer {

    String unmapClassName(String name);
}
