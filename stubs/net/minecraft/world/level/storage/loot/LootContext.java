// Stand-in for LootContext (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import org.jetbrains.annotations.Nullable;

public class LootContext {
    private final LootParams params;
    private LootContext(LootParams params) { this.params = params; }
    @Nullable
    public <T> T getParamOrNull(LootContextParam<T> param) { return params.getParamOrNull(param); }

    public static class Builder {
        private final LootParams params;
        public Builder(LootParams params) { this.params = params; }
        /**
         * The sequence is ignored; the game seeds the context's random from it.
         */
        public LootContext create(Optional<ResourceLocation> sequence) { return new LootContext(params); }
    }
}
