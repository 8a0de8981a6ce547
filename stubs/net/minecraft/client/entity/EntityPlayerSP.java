// Stand-in for Minecraft 1.12.2's EntityPlayerSP, the local player.
package net.minecraft.client.entity;

import net.minecraft.entity.EntityLivingBase;

public class EntityPlayerSP extends EntityLivingBase {

    public EntityPlayerSP(String name) {
        super(name);
    }
}
