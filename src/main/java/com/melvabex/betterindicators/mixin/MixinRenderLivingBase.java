/*
 * Replaces renderName output, for any entity other than field_71439_g, with a custom billboard:
 * the entity's name, an optional armour row and a row of hearts. hideVanillaName cancels
 * renderName. renderHealthBar runs at the end of doRender, sets up a transform offset upward from
 * the render position, and hands off to renderImprovedUI. That method draws the name, then calls
 * renderStackedArmor and renderStackedHearts. Both group their value into rows of 20 points with
 * at most ten icons, tint each row from a colour table and draw every icon through drawCustomRect.
 * Three static weak maps carry per-entity health history between frames for the blink and trail
 * effects.
 */
package com.melvabex.betterindicators.mixin;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * All state here is static, so every renderer this class is merged into shares the same maps and
 * tables.
 */
@Mixin(RenderLivingBase.class)
public abstract class MixinRenderLivingBase<T extends EntityLivingBase> {

    /**
     * Texture atlas holding the 9x9 icon cells that drawCustomRect addresses by pixel u and v.
     */
    private static final ResourceLocation MOD_HUD = new ResourceLocation("betterindicators", "textures/gui/hud.png");
    /**
     * Upper end of the damage trail per entity. WeakHashMap keys are held weakly, so an entry
     * drops once its entity is otherwise unreachable.
     */
    private static final Map<EntityLivingBase, Float> VISUAL_HEALTH_CACHE = new WeakHashMap<>();
    /**
     * func_71386_F reading taken when the entity's health was last seen to drop.
     */
    private static final Map<EntityLivingBase, Long> LAST_DAMAGE_TIME = new WeakHashMap<>();
    /**
     * Health seen on the previous call, compared with the current value to detect damage or
     * healing.
     */
    private static final Map<EntityLivingBase, Float> LAST_REAL_HEALTH = new WeakHashMap<>();

    /**
     * Twenty-two packed colours, one per heart row, with the index wrapping back to the start
     * after the last. For example, row 23 gives (23 - 1) % 22 = 0.
     */
    private static final int[] HEALTH_COLORS = {
        -65536, -23296, -256, -16711936, -16711681, -16776961,
        -16181, -5242961, -1331, -2031617, -989556, -2252579,
        -5185306, -657931, -7667712, -11861886, -16751616, -8388480,
        -13676721, -15132304, -16777216, -12303292
    };

    /**
     * Seven packed colours for armour rows, indexed the same wrapping way as the heart colours.
     */
    private static final int[] ARMOR_COLORS = {
        -1, -11669505, -43521, -10496, -23296, -16711936, -11184811
    };

    /**
     * Cancelling at HEAD skips renderName entirely for every entity except field_71439_g.
     */
    @Inject(method = "renderName", at = @At("HEAD"), cancellable = true)
    private void hideVanillaName(T entity, double x, double y, double z, CallbackInfo ci) {
        if (entity != Minecraft.func_71410_x().field_71439_g) ci.cancel();
    }

    @Inject(method = "doRender", at = @At("RETURN"))
    private void renderHealthBar(T entity, double x, double y, double z, float entityYaw, float partialTicks, CallbackInfo ci) {
        // Skips field_71439_g and any entity where func_82150_aj is true.
        if (entity == Minecraft.func_71410_x().field_71439_g || entity.func_82150_aj()) return;
        // Compares against the squared limit, 16384, so no square root is needed.
        if (entity.func_70068_e(Minecraft.func_71410_x().func_175606_aa()) > 128.0 * 128.0) return;

        GlStateManager.func_179094_E();
        // Lifts the origin by field_70131_O plus 0.6 above the render position, so the bar sits
        // over the entity.
        GlStateManager.func_179109_b((float) x, (float) y + entity.field_70131_O + 0.6F, (float) z);

        RenderManager rm = Minecraft.func_71410_x().func_175598_ae();
        GlStateManager.func_179114_b(-rm.field_78735_i, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(rm.field_78732_j, 1.0F, 0.0F, 0.0F);

        float scale = 0.025F;
        // The negative x and y factors mirror those axes while scaling by 0.025, so one unit below
        // is 0.025 of a world unit.
        GlStateManager.func_179152_a(-scale, -scale, scale);

        renderImprovedUI(entity);
        GlStateManager.func_179121_F();
    }

    private void renderImprovedUI(T entity) {
        Minecraft mc = Minecraft.func_71410_x();
        GlStateManager.func_179098_w();
        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        String name = entity.func_145748_c_().func_150254_d();
        int nameWidth = mc.field_71466_p.func_78256_a(name);
        int armor = entity.func_70658_aO();
        // With armour the name moves up to -20 to leave room for the armour row drawn at -8;
        // hearts go at 2.
        int nameYOffset = armor > 0 ? -20 : -10;

        GlStateManager.func_179140_f(); 
        GlStateManager.func_179106_n();
        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(0.8F, 0.8F, 0.8F);
        // nameWidth is measured unscaled but drawn inside the 0.8 scale, so the half-width offset
        // still centres the text.
        mc.field_71466_p.func_175063_a(name, -nameWidth / 2.0F, nameYOffset, 0xFFFFFF);
        GlStateManager.func_179121_F();
        GlStateManager.func_179145_e(); 
        GlStateManager.func_179127_m();

        if (armor > 0) renderStackedArmor(armor, -8);
        renderStackedHearts(entity, 2);
    }

    private void renderStackedHearts(T entity, int y) {
        Minecraft mc = Minecraft.func_71410_x();
        float health = entity.func_110143_aJ();
        float maxHealth = entity.func_110138_aP();
        // Dead or zero-health entities return before the maps are touched, so their history is
        // left as it was.
        if (health <= 0) return;

        // Defaulting to the current health makes the first frame look like no change.
        float lastRealHealth = LAST_REAL_HEALTH.getOrDefault(entity, health);
        long currentTime = Minecraft.func_71386_F();

        // Any drop since the previous frame restarts the blink clock. The old value stays in
        // lastRealHealth for the trail logic below.
        if (health < lastRealHealth) LAST_DAMAGE_TIME.put(entity, currentTime);
        LAST_REAL_HEALTH.put(entity, health);

        // On first sight of an entity, if field_70737_aN is positive and health is below max, the
        // trail starts from maxHealth and a hit time is recorded, before the flash is worked out.
        // This makes an entity that is already hurt show a trail.
        if (!VISUAL_HEALTH_CACHE.containsKey(entity)) {
            if (entity.field_70737_aN > 0 && health < maxHealth) {
                VISUAL_HEALTH_CACHE.put(entity, maxHealth);
                LAST_DAMAGE_TIME.putIfAbsent(entity, currentTime);
            } else VISUAL_HEALTH_CACHE.put(entity, health);
        }

        // Hearts blink for a short while after the entity loses health
        long lastDamageTime = LAST_DAMAGE_TIME.getOrDefault(entity, 0L);
        long timeSinceHit = currentTime - lastDamageTime;
        // The blink alternates in 150-unit steps for 750 units. It is on at 0–149, 300–449 and
        // 600–749, and off in between.
        boolean isFlashing = timeSinceHit < 750 && (timeSinceHit / 150) % 2 == 0;
        // While blinking, the background icons are taken from the cell 9 pixels lower in the
        // atlas.
        int vOffset = isFlashing ? 9 : 0;

        // Each row holds 20 points. For example, health 45 gives row 3, colorIdx 2 and
        // prevColorIdx 1.
        int currentRow = MathHelper.func_76123_f(health / 20.0F);
        int colorIdx = (currentRow - 1) % HEALTH_COLORS.length;
        // prevColorIdx is only read when currentRow > 1, so the 0 for row 1 is never used.
        int prevColorIdx = currentRow > 1 ? (currentRow - 2) % HEALTH_COLORS.length : 0;
        // Slot count follows maxHealth at two points per icon, capped at ten. For example,
        // maxHealth 7 gives 4 slots and startX -16. Icons step 8 pixels while being 9 wide.
        int totalHeartSlots = Math.min(10, MathHelper.func_76123_f(maxHealth / 2.0F));
        int startX = -(totalHeartSlots * 8) / 2;

        GlStateManager.func_179140_f();
        GlStateManager.func_179106_n();
        // Row number label, placed 20 pixels left of the first slot.
        mc.field_71466_p.func_175063_a(currentRow + "x", startX - 20, y, 0xFFFFFF);

        mc.func_110434_K().func_110577_a(MOD_HUD);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        for (int i = 0; i < totalHeartSlots; ++i) {
            int individualYOffset = 0;
            if (health <= 4.0F && (entity.field_70173_aa + i) % 3 == 0) {
                individualYOffset = -1;
            }
            drawCustomRect(startX + i * 8, y + individualYOffset, 18, 18 + vOffset, 9, 9);
        }

        // From the second row on, a full layer in the previous row's colour at 90% brightness sits
        // under the current row's hearts.
        if (currentRow > 1) {
            applyVanillaHurtColor(prevColorIdx, isFlashing);
            int prevColor = HEALTH_COLORS[prevColorIdx];
            float darkness = 0.9f;
            float pr = ((prevColor >> 16) & 0xFF) / 255.0F * darkness;
            float pg = ((prevColor >> 8) & 0xFF) / 255.0F * darkness;
            float pb = (prevColor & 0xFF) / 255.0F * darkness;
            GlStateManager.func_179131_c(pr, pg, pb, 1.0F);
            for (int i = 0; i < totalHeartSlots; ++i) {
                int individualYOffset = (health <= 4.0F && (entity.field_70173_aa + i) % 3 == 0) ? -1 : 0;
                drawCustomRect(startX + i * 8, y + individualYOffset, 0, vOffset, 9, 9);
            }
        }

        // Never null here, because the cache was filled above on first sight.
        float oldHealth = VISUAL_HEALTH_CACHE.get(entity);
        if (health < lastRealHealth) {
            // On a fresh drop the trail starts at least at the previous health. For example, going
            // from 15 to 9 makes oldHealth 15.
            oldHealth = Math.max(oldHealth, lastRealHealth);
            VISUAL_HEALTH_CACHE.put(entity, oldHealth);
        }

        // The trail collapses to current health once 800 units have passed since the hit, or on
        // healing, when health rises above its last value.
        if (timeSinceHit > 800 || health > lastRealHealth) {
            VISUAL_HEALTH_CACHE.put(entity, health);
            oldHealth = health;
        }

        float visualHealth = Math.max(health, oldHealth);
        // Both values are made relative to the current row. For example, health 9 with trail 15
        // gives 9 and 15.
        float healthInRow = health - ((currentRow - 1) * 20);
        float visualInRow = visualHealth - ((currentRow - 1) * 20);
        
        for (int i = 0; i < totalHeartSlots; ++i) {
            int dy = getIndividualYOffset(entity, health, i);
            int val = i * 2;
            // Slots at or past the trail's end stay as background only.
            if (val >= visualInRow) continue;

            if (val < healthInRow) { 
                // The half icon (u = 9) goes on the slot that holds the odd last point. For
                // example, healthInRow 5 makes slot 2 (val 4) half.
                boolean isHalf = (val + 1 == MathHelper.func_76123_f(healthInRow) && healthInRow % 2.0F > 0.0F);
                setGlColor(HEALTH_COLORS[colorIdx]);
                drawCustomRect(startX + i * 8, y + dy, isHalf ? 9 : 0, 0, 9, 9);
            }

            // While blinking, the trail overlays slots from one point below current health up to
            // the trail end, brightened 20% toward white at alpha 0.6. For example, health 9 with
            // trail 15 covers slots 4 to 7.
            if (val < visualInRow && val >= healthInRow - 1.0F && isFlashing) {
                boolean isHalfVisual = (val + 1 == MathHelper.func_76123_f(visualInRow) && visualInRow % 2.0F > 0.0F);
                int color = HEALTH_COLORS[colorIdx];
                float r = ((color >> 16) & 0xFF) / 255.0F;
                float g = ((color >> 8) & 0xFF) / 255.0F;
                float b = (color & 0xFF) / 255.0F;
                float br = r * 0.8F + 0.2F;
                float bg = g * 0.8F + 0.2F;
                float bb = b * 0.8F + 0.2F;

                GlStateManager.func_179147_l();
                GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
                GlStateManager.func_179131_c(br, bg, bb, 0.6F);
                drawCustomRect(startX + i * 8, y + dy, isHalfVisual ? 9 : 0, 0, 9, 9);
                GlStateManager.func_179084_k();
                GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            }
        }

        GlStateManager.func_179145_e();
        GlStateManager.func_179127_m();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Returns -1 or 0 by the low-health lift rule, for one slot index.
     */
    private int getIndividualYOffset(T entity, float health, int index) {
        if (health <= 4.0F && (entity.field_70173_aa + index) % 3 == 0) {
            return -1;
        }
        return 0;
    }

    private void applyVanillaHurtColor(int colorIdx, boolean isFlashing) {
        // When blinking, each channel moves 30% toward 1.0 at alpha 0.7. For example, a 0 channel
        // becomes 0.3. Otherwise the full colour is used.
        if (isFlashing) {
            int color = HEALTH_COLORS[colorIdx];
            float r = ((color >> 16) & 0xFF) / 255.0F;
            float g = ((color >> 8) & 0xFF) / 255.0F;
            float b = (color & 0xFF) / 255.0F;
            float mixR = r * 0.7F + 0.3F;
            float mixG = g * 0.7F + 0.3F;
            float mixB = b * 0.7F + 0.3F;
            GlStateManager.func_179131_c(mixR, mixG, mixB, 0.7F);
        } else setGlColor(HEALTH_COLORS[colorIdx]);
    }

    private void renderStackedArmor(int armor, int y) {
        if (armor <= 0) return;
        Minecraft mc = Minecraft.func_71410_x();
        // For example, armour 25 gives row 2, armInRow 5 and ten slots.
        int currentRow = MathHelper.func_76123_f(armor / 20.0F);
        int colorIdx = (currentRow - 1) % ARMOR_COLORS.length;
        int prevColorIdx = currentRow > 1 ? (currentRow - 2) % ARMOR_COLORS.length : 0;
        // Slot count comes from the total armour, not from the part within the row.
        int totalArmorSlots = Math.min(10, MathHelper.func_76123_f(armor / 2.0F));
        int startX = -(totalArmorSlots * 8) / 2;

        GlStateManager.func_179106_n();
        GlStateManager.func_179147_l();
        GlStateManager.func_179140_f();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        mc.field_71466_p.func_175063_a(currentRow + "x", startX - 20, y, 0xFFFFFF);

        mc.func_110434_K().func_110577_a(MOD_HUD);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F); 
        for (int i = 0; i < totalArmorSlots; ++i) drawCustomRect(startX + i * 8, y, 18, 0, 9, 9);

        if (currentRow > 1) {
            int pColor = ARMOR_COLORS[prevColorIdx];
            float pr = ((pColor >> 16) & 0xFF) / 255.0F * 0.7F;
            float pg = ((pColor >> 8) & 0xFF) / 255.0F * 0.7F;
            float pb = (pColor & 0xFF) / 255.0F * 0.7F;
            GlStateManager.func_179131_c(pr, pg, pb, 1.0F);
            // The previous row's colour at 70% brightness fills every slot as the underlayer.
            for (int i = 0; i < totalArmorSlots; ++i) drawCustomRect(startX + i * 8, y, 27, 0, 9, 9);
        }

        setGlColor(ARMOR_COLORS[colorIdx]);
        int armInRow = armor - ((currentRow - 1) * 20);
        for (int i = 0; i < totalArmorSlots; ++i) {
            int val = i * 2;
            // Slots whose second point is covered draw full (u = 27), and the slot ending on an
            // odd total draws half (u = 36). For example, armInRow 5 draws full at slots 0 and 1
            // and half at slot 2.
            if (val + 1 < armInRow) drawCustomRect(startX + i * 8, y, 27, 0, 9, 9);
            else if (val + 1 == armInRow) drawCustomRect(startX + i * 8, y, 36, 0, 9, 9);
        }
        GlStateManager.func_179145_e();
        GlStateManager.func_179127_m();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void drawCustomRect(int x, int y, int u, int v, int width, int height) {
        // f is 1/256, turning pixel u and v into texture coordinates for a 256-pixel atlas.
        float f = 0.00390625F;
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder bufferbuilder = tessellator.func_178180_c();
        // 7 = GL_QUADS
        bufferbuilder.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        // Vertices run bottom-left, bottom-right, top-right, top-left, each paired with the
        // matching texture corner.
        bufferbuilder.func_181662_b(x, y + height, 0.0D).func_187315_a((u) * f, (v + height) * f).func_181675_d();
        bufferbuilder.func_181662_b(x + width, y + height, 0.0D).func_187315_a((u + width) * f, (v + height) * f).func_181675_d();
        bufferbuilder.func_181662_b(x + width, y, 0.0D).func_187315_a((u + width) * f, (v) * f).func_181675_d();
        bufferbuilder.func_181662_b(x, y, 0.0D).func_187315_a((u) * f, (v) * f).func_181675_d();
        tessellator.func_78381_a();
    }

    private void setGlColor(int color) {
        // Splits the red, green and blue bytes, scales each to 0..1 and passes them with alpha
        // 1.0; the top byte is ignored. For example, 0x00FF8000 gives 1.0, about 0.502 and 0.0.
        float r = ((color >> 16) & 0xFF) / 255.0F;
        float g = ((color >> 8) & 0xFF) / 255.0F;
        float b = (color & 0xFF) / 255.0F;
        GlStateManager.func_179131_c(r, g, b, 1.0F);
    }
}
