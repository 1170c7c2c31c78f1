/* Stand-in for the game's living entity (stubs/, not part of the mod): health, held item, item use and
 * attributes; only what the mod and the start call. */
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    private float health;
    private final float maxHealth;
    private ItemStack mainHand = ItemStack.EMPTY;
    private InteractionHand usedHand;
    private int ticksUsing;
    private final Map<Attribute, Double> attributes = new HashMap<>();

    public LivingEntity(EntityType<?> type, float maxHealth) {
        super(type);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    @Override
    public void tick() {
        super.tick();
        if (usedHand != null) ticksUsing++;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float value) {
        health = Math.max(0f, Math.min(value, maxHealth));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0f;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        // An off-hand stack is dropped here, unlike the game, which stores it in the off-hand
        // slot.
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
    }

    /**
     * Starts use even with an empty hand, and the tick count then grows without limit, unlike the
     * game, which counts against the item's use duration.
     */
    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
        ticksUsing = 0;
    }

    public void stopUsingItem() {
        usedHand = null;
        ticksUsing = 0;
    }

    public boolean isUsingItem() {
        return usedHand != null;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand == null ? InteractionHand.MAIN_HAND : usedHand;
    }

    public int getTicksUsingItem() {
        return ticksUsing;
    }

    public double getAttributeValue(Attribute attribute) {
        // Any attribute falls back to its default, unlike the game, which throws when the entity
        // lacks that attribute.
        return attributes.getOrDefault(attribute, attribute.defaultValue());
    }

    public void setAttributeBase(Attribute attribute, double value) {
        attributes.put(attribute, value);
    }
}
