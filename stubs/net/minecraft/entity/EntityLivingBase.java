// Stand-in for Minecraft 1.12.2's EntityLivingBase, with the state the stand-in game sets.
package net.minecraft.entity;

public class EntityLivingBase extends Entity {

    public float health, maxHealth;
    public int armor;
    // hurtTime
    public int field_70737_aN;

    public EntityLivingBase(String name) {
        super(name);
    }

    public float func_110143_aJ() {
        return health;
    }

    public float func_110138_aP() {
        return maxHealth;
    }

    public int func_70658_aO() {
        return armor;
    }
}
