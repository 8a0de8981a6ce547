// Stand-in for Minecraft 1.12.2's ITextComponent: plain text only.
package net.minecraft.util.text;

public interface ITextComponent {

    String func_150254_d();
}
