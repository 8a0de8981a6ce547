// Stand-in for Minecraft 1.12.2's GlStateManager: keeps the current colour for Tessellator; the
// other calls change nothing that is recorded.
package net.minecraft.client.renderer;

public class GlStateManager {

    static float red = 1.0F, green = 1.0F, blue = 1.0F, alpha = 1.0F;

    public static void func_179131_c(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    /**
     * Push, pop, translate, rotate and scale do nothing here, unlike the game's matrix stack, so
     * printed quad positions are untransformed.
     */
    public static void func_179094_E() {}
    public static void func_179121_F() {}
    public static void func_179109_b(float x, float y, float z) {}
    public static void func_179114_b(float angle, float x, float y, float z) {}
    public static void func_179152_a(float x, float y, float z) {}
    public static void func_179098_w() {}
    public static void func_179147_l() {}
    public static void func_179084_k() {}
    public static void func_187428_a(SourceFactor src, DestFactor dst, SourceFactor srcAlpha, DestFactor dstAlpha) {}
    public static void func_179140_f() {}
    public static void func_179145_e() {}
    public static void func_179106_n() {}
    public static void func_179127_m() {}

    public enum SourceFactor { ONE, SRC_ALPHA }

    public enum DestFactor { ZERO, ONE_MINUS_SRC_ALPHA }
}
