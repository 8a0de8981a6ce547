// Stand-in for Minecraft 1.12.2's FontRenderer: records each string instead of drawing it.
package net.minecraft.client.gui;

import net.minecraft.client.main.Main;

public class FontRenderer {

    // Every character is taken as 6 units wide.
    public int func_78256_a(String text) {
        return text.length() * 6;
    }

    public int func_175063_a(String text, float x, float y, int color) {
        Main.print("text '%s' x=%.2f y=%.2f color=%06X", text, x, y, color);
        return (int) x + func_78256_a(text);
    }
}
