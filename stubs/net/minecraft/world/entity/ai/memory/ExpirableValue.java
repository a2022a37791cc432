// Stand-in for ExpirableValue (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.memory;

public class ExpirableValue<T> {
    private final T value;
    private long timeToLive;

    public ExpirableValue(T value, long timeToLive) { this.value = value; this.timeToLive = timeToLive; }

    public static <T> ExpirableValue<T> of(T value) { return new ExpirableValue<>(value, Long.MAX_VALUE); }
    public static <T> ExpirableValue<T> of(T value, long timeToLive) { return new ExpirableValue<>(value, timeToLive); }

    public T getValue() { return value; }
    public long getTimeToLive() { return timeToLive; }
    public boolean canExpire() { return timeToLive != Long.MAX_VALUE; }
    public boolean hasExpired() { return timeToLive <= 0; }
    public void tick() { if (canExpire()) timeToLive--; }
    @Override public String toString() { return value + (canExpire() ? " (ttl: " + timeToLive + ")" : ""); }
}
