// Stand-in for Minecraft 1.12.2's RenderLivingBase: doRender records the model, then renderName
// draws the game's own name tag.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.main.Main;
import net.minecraft.entity.EntityLivingBase;

public class RenderLivingBase<T extends EntityLivingBase> {

    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
        Main.print("model");
        func_177067_a(entity, x, y, z);
    }

    protected void func_177067_a(T entity, double x, double y, double z) {
        Main.print("vanilla-name '%s'", entity.func_145748_c_().func_150254_d());
    }
}
