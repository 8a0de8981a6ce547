// Stand-in for Minecraft 1.12.2's TextureManager: loads the bound texture from the class path and
// records its size.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.main.Main;
import net.minecraft.util.ResourceLocation;

public class TextureManager {

    public void func_110577_a(ResourceLocation location) {
        String path = "assets/" + location.toString().replace(':', '/');
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            // A missing texture throws here, whereas the game logs it and binds its
            // missing-texture image.
            if (in == null) throw new IllegalStateException("missing texture " + path);
            BufferedImage image = ImageIO.read(in);
            Main.print("bind %s %dx%d", location, image.getWidth(), image.getHeight());
        } catch (IOException e) {
            throw new IllegalStateException("unreadable texture " + path, e);
        }
    }
}
