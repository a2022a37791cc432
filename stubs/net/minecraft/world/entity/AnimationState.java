// Stand-in for net.minecraft.world.entity.AnimationState (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity;

public class AnimationState {
    private long lastTime = Long.MAX_VALUE;
    private long accumulatedTime;

    public void start(int tickCount) { lastTime = tickCount * 1000L / 20L; accumulatedTime = 0; }
    public void stop() { lastTime = Long.MAX_VALUE; }
    public void updateTime(float ageInTicks, float speed) {
        if (!isStarted()) return;
        long now = (long) (ageInTicks * 1000f / 20f);
        accumulatedTime += (long) ((now - lastTime) * speed);
        lastTime = now;
    }
    public long getAccumulatedTime() { return accumulatedTime; }
    public boolean isStarted() { return lastTime != Long.MAX_VALUE; }
}
