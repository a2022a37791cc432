/*
 * Tracks a village mob's food, saturation and exhaustion. Each tick call turns exhaustion into
 * lost saturation and then lost food, and deals starvation damage while food is empty, while eat
 * and addExhaustion feed values in. The state is written to and read from NBT, and value equality
 * lets an unchanged copy be recognized.
 */
package de.renvania.neoforgetektopia.entity.food;

import de.renvania.neoforgetektopia.Config;
import de.renvania.neoforgetektopia.entity.VillageMob;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.food.FoodProperties;

import org.jetbrains.annotations.NotNull;

/**
 * Hunger of a village mob, after the player's food model
 */
public class VillageMobFoodData {
    public static final int MAX_FOOD = 20;
    /**
     * Each full step of 4 exhaustion costs one saturation point, or one food point once saturation
     * is gone.
     */
    private static final double EXHAUSTION_STEP = 4.0;
    /**
     * Ticks between starvation hits; 80 ticks is four seconds at 20 ticks per second.
     */
    private static final int STARVE_INTERVAL = 80;

    private int foodLevel = MAX_FOOD;
    private float saturationLevel = 5.0F;
    private double exhaustionLevel;
    private int tickTimer;
    private int lastFoodLevel = MAX_FOOD;

    public void tick(@NotNull VillageMob mob) {
        // lastFoodLevel keeps the value from before this tick's changes.
        lastFoodLevel = foodLevel;
        // At most one step is taken per tick, and exactly 4.0 does not count: exhaustion 10
        // becomes 6 and then 2 over two ticks.
        if (exhaustionLevel > EXHAUSTION_STEP) {
            exhaustionLevel -= EXHAUSTION_STEP;
            if (saturationLevel > 0) {
                saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            } else {
                foodLevel = Math.max(foodLevel - 1, 0);
            }
        }

        if (foodLevel <= 0) {
            // The timer counts only while food is 0, and it resets after each hit and whenever
            // food is above 0.
            if (++tickTimer >= STARVE_INTERVAL) {
                // starving hurts down to half a heart, as on normal difficulty
                if (mob.getHealth() > 1.0F) {
                    mob.hurt(mob.damageSources().starve(), 1.0F);
                }
                tickTimer = 0;
            }
        } else {
            tickTimer = 0;
        }
    }

    public void eat(@NotNull FoodProperties properties, boolean villagerMade) {
        // Villager-made food counts double when Config.extraFood is on: nutrition 6 gives 12, and
        // food 15 becomes min(27, 20) = 20.
        int multiplier = villagerMade && Config.extraFood ? 2 : 1;
        int nutrition = properties.nutrition() * multiplier;
        foodLevel = Math.min(foodLevel + nutrition, MAX_FOOD);
        // Food is updated first, so saturation is capped by the new food level.
        saturationLevel = Math.min(saturationLevel + properties.saturation() * multiplier, foodLevel);
    }

    public void addExhaustion(double exhaustion) {
        exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0);
    }

    /**
     * lastFoodLevel is not written; reading restores it from foodLevel.
     */
    public void addAdditionalSaveData(@NotNull CompoundTag tag) {
        tag.putInt("foodLevel", foodLevel);
        tag.putInt("foodTickTimer", tickTimer);
        tag.putFloat("foodSaturationLevel", saturationLevel);
        tag.putDouble("foodExhaustionLevel", exhaustionLevel);
    }

    public void readAdditionalSaveData(@NotNull CompoundTag tag) {
        // A tag without foodLevel leaves all the defaults, which means full food and 5 saturation.
        if (tag.contains("foodLevel")) {
            foodLevel = tag.getInt("foodLevel");
            lastFoodLevel = foodLevel;
            tickTimer = tag.getInt("foodTickTimer");
            saturationLevel = tag.getFloat("foodSaturationLevel");
            exhaustionLevel = tag.getDouble("foodExhaustionLevel");
        }
    }

    public int getFoodLevel() { return foodLevel; }
    /**
     * The setters store values as given, without the clamping that tick and eat apply.
     */
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public float getSaturationLevel() { return saturationLevel; }
    public void setSaturation(float saturationLevel) { this.saturationLevel = saturationLevel; }
    public double getExhaustionLevel() { return exhaustionLevel; }
    public void setExhaustion(double exhaustionLevel) { this.exhaustionLevel = exhaustionLevel; }
    public int getTickTimer() { return tickTimer; }
    public void setTickTimer(int tickTimer) { this.tickTimer = tickTimer; }
    public int getLastFoodLevel() { return lastFoodLevel; }
    public void setLastFoodLevel(int lastFoodLevel) { this.lastFoodLevel = lastFoodLevel; }

    /// Equal data is not synced again (the mob replaces its food data with a changed copy every tick)
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VillageMobFoodData other)) return false;
        return foodLevel == other.foodLevel && Float.compare(saturationLevel, other.saturationLevel) == 0
                && Double.compare(exhaustionLevel, other.exhaustionLevel) == 0
                && tickTimer == other.tickTimer && lastFoodLevel == other.lastFoodLevel;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal data produces equal hashes.
        return Objects.hash(foodLevel, saturationLevel, exhaustionLevel, tickTimer, lastFoodLevel);
    }
}
