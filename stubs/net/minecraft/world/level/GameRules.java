// Stand-in for GameRules (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>("doDaylightCycle", true);
    private final Map<Key<?>, BooleanValue> rules = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) { return (T) rules.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue)); }
    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final boolean defaultValue;
        Key(String id, boolean defaultValue) { this.id = id; this.defaultValue = defaultValue; }
        @Override public String toString() { return id; }
    }
    public abstract static class Value<T extends Value<T>> {}
    public static class BooleanValue extends Value<BooleanValue> {
        /**
         * This stub has no setter, so each rule keeps its key's default; real boolean rules can be
         * changed at run time.
         */
        private final boolean value;
        BooleanValue(boolean value) { this.value = value; }
        public boolean get() { return value; }
    }
}
