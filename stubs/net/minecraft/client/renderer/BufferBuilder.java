// Stand-in for Minecraft 1.12.2's BufferBuilder: keeps the bounds of the vertices since
// func_181668_a (begin).
package net.minecraft.client.renderer;

import java.util.Arrays;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {

    // The smallest and largest x, y, u and v.
    final double[] min = new double[4], max = new double[4];

    public void func_181668_a(int mode, VertexFormat format) {
        Arrays.fill(min, Double.MAX_VALUE);
        Arrays.fill(max, -Double.MAX_VALUE);
    }

    public BufferBuilder func_181662_b(double x, double y, double z) {
        add(0, x);
        add(1, y);
        return this;
    }

    public BufferBuilder func_187315_a(double u, double v) {
        add(2, u);
        add(3, v);
        return this;
    }

    public void func_181675_d() {}

    private void add(int i, double value) {
        min[i] = Math.min(min[i], value);
        max[i] = Math.max(max[i], value);
    }
}
