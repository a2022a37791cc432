// Stand-in for Component (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    List<Component> getSiblings();
    MutableComponent copy();
    static MutableComponent literal(String text) { return new MutableComponent(text); }
    /**
     * This drops the args and keeps the key as literal text.
     */
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key); }
    static MutableComponent empty() { return new MutableComponent(""); }
}
