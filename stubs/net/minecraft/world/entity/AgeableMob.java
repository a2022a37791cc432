// Stand-in for net.minecraft.world.entity.AgeableMob (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class AgeableMob extends PathfinderMob {
    protected int age, forcedAge;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    @Nullable public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent);

    @Override @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData data) {
        if (data == null) data = new AgeableMobGroupData(true);
        AgeableMobGroupData group = (AgeableMobGroupData) data;
        if (group.isShouldSpawnBaby() && group.getGroupSize() > 0 && random.nextFloat() <= group.getBabySpawnChance()) setAge(-24000);
        group.increaseGroupSizeByOne();
        return super.finalizeSpawn(level, difficulty, spawnType, data);
    }

    public boolean canBreed() { return false; }
    public int getAge() { return age; }
    /**
     * Changes only the field. The real setAge also updates the synced baby flag before calling
     * ageBoundaryReached.
     */
    public void setAge(int age) {
        int old = this.age;
        this.age = age;
        if (old < 0 && age >= 0 || old >= 0 && age < 0) ageBoundaryReached();
    }
    /**
     * Leaves out the real method's forcedAgeTimer and its final step, which sets age to the
     * accumulated forcedAge once age reaches 0.
     */
    public void ageUp(int amount, boolean forced) {
        int newAge = age + amount * 20;
        if (newAge > 0) newAge = 0;
        if (forced) forcedAge += newAge - age;
        setAge(newAge);
    }
    public void ageUp(int amount) { ageUp(amount, false); }
    protected void ageBoundaryReached() {}
    @Override public boolean isBaby() { return age < 0; }
    public void setBaby(boolean baby) { setAge(baby ? -24000 : 0); }

    @Override public void aiStep() {
        super.aiStep();
        // Counts age toward 0 on both sides. The real aiStep does this only on the server.
        if (isAlive()) { if (age < 0) setAge(age + 1); else if (age > 0) setAge(age - 1); }
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("Age", age); tag.putInt("ForcedAge", forcedAge); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); setAge(tag.getInt("Age")); forcedAge = tag.getInt("ForcedAge"); }

    public static class AgeableMobGroupData implements SpawnGroupData {
        private int groupSize;
        private final boolean shouldSpawnBaby;
        private final float babySpawnChance;
        public AgeableMobGroupData(boolean shouldSpawnBaby, float babySpawnChance) { this.shouldSpawnBaby = shouldSpawnBaby; this.babySpawnChance = babySpawnChance; }
        public AgeableMobGroupData(boolean shouldSpawnBaby) { this(shouldSpawnBaby, 0.05f); }
        public int getGroupSize() { return groupSize; }
        public void increaseGroupSizeByOne() { groupSize++; }
        public boolean isShouldSpawnBaby() { return shouldSpawnBaby; }
        public float getBabySpawnChance() { return babySpawnChance; }
    }
}
