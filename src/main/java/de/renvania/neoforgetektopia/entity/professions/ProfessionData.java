/*
 * Tracks progress in one profession: the stored level, the XP progress toward the next level, and
 * a separate boost that only affects the clamped effective level. awardXP scales incoming XP by
 * how far an intelligence value sits from the level, then turns progress into level-ups using
 * getXpForLevel. save and load round-trip the state through an NBT CompoundTag keyed by the
 * profession's registry id. Equality compares only that id.
 */
package de.renvania.neoforgetektopia.entity.professions;

import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.registery.custom.ProfessionRegistry;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class ProfessionData {
    private Profession currentProfession;

    /**
     * Truncates 50 times 1.2 to the power of level to a whole number, then adds 200: level 0 needs
     * 250, level 1 needs 260, level 10 needs 509.
     */
    public static long getXpForLevel(int level) {
        return (long) (50 * Math.pow(1.2, level)) + 200;
    }

    /**
     * This is the XP needed to leave the stored level; the boost is not considered.
     */
    public long getNextLevelXP() {
        return getXpForLevel(currentLevel);
    }

    private int currentLevel = 0;
    private int currentBoost;
    private double currentProgress;

    // this is for creating a default one
    public ProfessionData(Profession profession) {
        // New entries start at level 1 with no progress and a boost of 0.
        this(profession, 1, 0);
    }

    public ProfessionData(Profession profession, int level, double progress) {
        this.currentProfession = profession;
        this.currentProgress = progress;
        this.currentLevel = level;
    }

    public void addBoost(int boost) {
        this.currentBoost += boost;
    }

    public void removeBoost(int boost) {
        this.currentBoost -= boost;
    }

    public void setCurrentBoost(int currentBoost) {
        this.currentBoost = currentBoost;
    }

    public Profession getCurrentProfession() {
        return currentProfession;
    }

    public void setCurrentProfession(Profession currentProfession) {
        this.currentProfession = currentProfession;
    }

    /**
     * Effective level is level plus boost, clamped to 0..100, so level 98 with boost 5 gives 100.
     */
    public int getCurrentLevelWithBoost() {
        return Math.clamp(currentLevel + currentBoost, 0, 100);
    }

    public int getCurrentBoost() {
        return currentBoost;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public double getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;
    }

    /**
     * Matches by registry key, ignoring level, progress and boost.
     */
    public boolean is(Profession profession) {
        return Objects.equals(ProfessionRegistry.PROFESSION_REGISTRY.getKey(currentProfession), ProfessionRegistry.PROFESSION_REGISTRY.getKey(profession));
    }

    public void awardXP(double xp, double intelligence) {
        double multi = 1;
        // BigDecimal.intValue drops the fraction, so intelligence 25.9 against level 1 gives a gap
        // of 24.
        long levelGap = new BigDecimal(intelligence - currentLevel).intValue();
        int steps = (int) Math.abs(levelGap);
        double sign = Math.signum(levelGap);
        if (sign == 0) {
            sign = 1.0;
        }
        // Each point of gap moves the multiplier by 0.1 for the first 20 steps, 0.2 for steps 20
        // to 29, 0.3 for 30 to 39 and 0.4 after that. It moves upward when intelligence is above
        // the level and downward when it is below. A gap of 24 gives 1 + 2.0 + 0.8 = 3.8.
        for (int i = 0; i < steps; i++) {
            double add;
            if (i >= 40) {
                add = 0.4;
            } else if (i >= 30) {
                add = 0.3;
            } else if (i >= 20) {
                add = 0.2;
            } else {
                add = 0.1;
            }
            multi += add * sign;
            // The floor keeps every gain positive: a gap of -14 reaches 0.1 after nine steps and
            // stays there.
            if (multi <= 0.1) {
                multi = 0.1;
            }
        }
        multi = new BigDecimal(multi).setScale(2, RoundingMode.HALF_UP).doubleValue();
        currentProgress += xp * multi;
        currentProgress = new BigDecimal(currentProgress).setScale(2, RoundingMode.HALF_UP).doubleValue();
        long xpForLevel = getXpForLevel(currentLevel);
        // One call can grant several levels, and each requirement uses the level being left. Level
        // 1 with 270 progress pays 260, reaches level 2 and keeps 10, which is below level 2's
        // 272. At level 100 progress keeps accumulating.
        while (currentProgress >= xpForLevel && currentLevel < 100) {
            currentLevel++;
            currentProgress -= xpForLevel;
            xpForLevel = getXpForLevel(currentLevel);
        }
        currentProgress = new BigDecimal(currentProgress).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * If the profession has no registry key, nothing is written and the tag stays empty.
     */
    public void save(CompoundTag tag) {
        ResourceLocation key = ProfessionRegistry.PROFESSION_REGISTRY.getKey(currentProfession);
        if (key == null) {
            return;
        }
        tag.putString("Profession", key.toString());
        tag.putDouble("XP", currentProgress);
        tag.putInt("Level", currentLevel);
        tag.putInt("Boost", currentBoost);
    }

    /**
     * Returns null when the stored id resolves to no registered profession. Otherwise the
     * constructor's level-1 defaults are overwritten by the stored values.
     */
    public static ProfessionData load(CompoundTag tag) {
        ResourceLocation professionId = ResourceLocation.parse(tag.getString("Profession"));
        Profession profession = ProfessionRegistry.PROFESSION_REGISTRY.get(professionId);
        if (profession == null) {
            return null;
        }
        ProfessionData data = new ProfessionData(profession);
        data.setCurrentProgress(tag.getDouble("XP"));
        data.setCurrentLevel(tag.getInt("Level"));
        data.setCurrentBoost(tag.getInt("Boost"));
        return data;
    }

    @Override
    public boolean equals(Object o) {
        // Level, progress and boost play no part in equality.
        if (o == null || getClass() != o.getClass()) return false;
        ProfessionData data = (ProfessionData) o;
        return Objects.equals(ProfessionRegistry.PROFESSION_REGISTRY.getKey(currentProfession), ProfessionRegistry.PROFESSION_REGISTRY.getKey(data.currentProfession));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(currentProfession);
    }

    @Override
    public String toString() {
        return "ProfessionData{" +
                "currentProfession=" + currentProfession +
                ", currentLevel=" + currentLevel +
                ", currentProgress=" + currentProgress +
                '}';
    }
}
