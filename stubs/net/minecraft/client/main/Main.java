// Stand-in for Minecraft 1.12.2's client entry point: a game with no screen that draws the frames
// given as arguments (see README.md) and prints what is drawn.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;

public class Main {

    private static String prefix = "";

    public static void print(String format, Object... args) {
        System.out.println(prefix + String.format(Locale.ROOT, format, args));
    }

    public static void main(String[] args) {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        player.health = player.maxHealth = 20.0F;
        RenderLivingBase<EntityLivingBase> renderer = new RenderLivingBase<>();
        Map<String, EntityLivingBase> world = new HashMap<>();
        for (int frame = 1; frame <= args.length; ++frame) {
            List<EntityLivingBase> drawn = new ArrayList<>();
            drawn.add(player);
            long step = 50L;
            for (String spec : args[frame - 1].trim().split(" +")) {
                if (spec.startsWith("+")) {
                    step = Long.parseLong(spec.substring(1));
                    continue;
                }
                String[] parts = spec.split("[:/]");
                EntityLivingBase entity = world.computeIfAbsent(parts[0], EntityLivingBase::new);
                entity.health = Float.parseFloat(parts[1]);
                entity.maxHealth = Float.parseFloat(parts[2]);
                // hurtTime is set afresh each frame here, whereas the game counts it down by one
                // each tick.
                entity.armor = entity.field_70737_aN = 0;
                entity.invisible = false;
                // The player stands at the origin.
                entity.field_70161_v = 2 + drawn.size();
                for (int i = 3; i < parts.length; ++i) {
                    if (parts[i].equals("invisible")) entity.invisible = true;
                    else if (parts[i].equals("far")) entity.field_70161_v = 200.0D;
                    else if (parts[i].equals("hurt")) entity.field_70737_aN = 10;
                    else entity.armor = Integer.parseInt(parts[i]);
                }
                drawn.add(entity);
            }
            Minecraft.time += step;
            for (EntityLivingBase entity : drawn) {
                prefix = "frame " + frame + " " + entity.name + ": ";
                // ticksExisted gains one per frame here, whatever the step, whereas the game adds
                // one per tick.
                ++entity.field_70173_aa;
                renderer.func_76986_a(entity, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 0.0F, 1.0F);
            }
        }
    }
}
