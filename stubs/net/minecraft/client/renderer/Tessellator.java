// Stand-in for Minecraft 1.12.2's Tessellator: draw records the buffered quad with its texel UV and
// the current colour.
package net.minecraft.client.renderer;

import net.minecraft.client.main.Main;

public class Tessellator {

    private static final Tessellator INSTANCE = new Tessellator();
    private final BufferBuilder buffer = new BufferBuilder();

    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    public BufferBuilder func_178180_c() {
        return buffer;
    }

    public void func_78381_a() {
        double[] min = buffer.min, max = buffer.max;
        Main.print("quad x=%.2f y=%.2f w=%.2f h=%.2f u=%.2f v=%.2f rgba=%.2f,%.2f,%.2f,%.2f",
                min[0], min[1], max[0] - min[0], max[1] - min[1], min[2] * 256, min[3] * 256,
                GlStateManager.red, GlStateManager.green, GlStateManager.blue, GlStateManager.alpha);
    }
}
