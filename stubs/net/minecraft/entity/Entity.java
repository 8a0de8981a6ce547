// Stand-in for Minecraft 1.12.2's Entity, with the name and state the stand-in game sets.
package net.minecraft.entity;

import net.minecraft.util.text.ITextComponent;

public class Entity {

    public final String name;
    public boolean invisible;
    // posX, posY, posZ, height, ticksExisted
    public double field_70165_t, field_70163_u, field_70161_v;
    public float field_70131_O = 1.8F;
    public int field_70173_aa;

    public Entity(String name) {
        this.name = name;
    }

    public boolean func_82150_aj() {
        return invisible;
    }

    public double func_70068_e(Entity other) {
        double dx = field_70165_t - other.field_70165_t;
        double dy = field_70163_u - other.field_70163_u;
        double dz = field_70161_v - other.field_70161_v;
        return dx * dx + dy * dy + dz * dz;
    }

    public ITextComponent func_145748_c_() {
        return () -> name;
    }
}
