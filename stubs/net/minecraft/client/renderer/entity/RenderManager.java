// Stand-in for Minecraft 1.12.2's RenderManager: the camera's view angles.
package net.minecraft.client.renderer.entity;

public class RenderManager {

    // playerViewY, playerViewX
    public float field_78735_i, field_78732_j;
}
