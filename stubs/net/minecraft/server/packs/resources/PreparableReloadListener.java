// Stand-in for PreparableReloadListener (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.util.profiling.ProfilerFiller;

public interface PreparableReloadListener {
    CompletableFuture<Void> reload(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller prepProfiler, ProfilerFiller applyProfiler, Executor background, Executor game);
    default String getName() { return getClass().getSimpleName(); }

    interface PreparationBarrier { <T> CompletableFuture<T> wait(T value); }
}
