// Stand-in for WritableRegistry (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface WritableRegistry<T> extends Registry<T> {
    void addToTag(TagKey<T> tag, Holder<T> holder);
}
