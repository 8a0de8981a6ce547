// Stand-in for Minecraft 1.12.2's Minecraft, the game client.
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();
    // Milliseconds, read by func_71386_F; the stand-in game advances it.
    public static long time = 1000000L;

    public final EntityPlayerSP field_71439_g = new EntityPlayerSP("Player");
    public final FontRenderer field_71466_p = new FontRenderer();
    private final RenderManager renderManager = new RenderManager();
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public static long func_71386_F() {
        return time;
    }

    /**
     * This always returns the local player here, whereas the game returns its render-view entity,
     * which can be another entity.
     */
    public Entity func_175606_aa() {
        return field_71439_g;
    }

    public RenderManager func_175598_ae() {
        return renderManager;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }
}
