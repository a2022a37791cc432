/*
 * Base for target components that read candidates from one brain memory module: collectData
 * fetches that memory, passes it to the subclass's processMemory, which fills TARGET_DATA, and
 * reports whether any candidates are held. requiredMemories makes the component depend on that
 * memory being present. The shown subclasses then pick target from TARGET_DATA in commit or
 * commitDefaults and clear the set, so candidates accumulate across collectData calls until a
 * commit.
 */
package de.renvania.neoforgetektopia.ai.behavior.component;

import de.renvania.neoforgetektopia.entity.VillageMob;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.neoforged.neoforge.common.util.TriPredicate;

public abstract class AbstractMemoryTargetComponent<M, D> implements TargetComponent {

    /**
     * Candidates gathered by processMemory; as a set, a candidate found again on a later call is
     * held once.
     */
    protected final Set<D> TARGET_DATA = new HashSet<>();

    protected final MemoryModuleType<M> memoryModule;
    /**
     * dataPredicate decides whether a memory entry becomes a candidate, while dataRemovalPredicate
     * decides whether the entry is dropped from the stored memory.
     */
    protected final TriPredicate<ServerLevel, VillageMob, D> dataPredicate;
    protected final TriPredicate<ServerLevel, VillageMob, D> dataRemovalPredicate;
    protected D target;

    public AbstractMemoryTargetComponent(MemoryModuleType<M> memoryModule, TriPredicate<ServerLevel, VillageMob, D> dataPredicate, TriPredicate<ServerLevel, VillageMob, D> dataRemovalPredicate) {
        this.memoryModule = memoryModule;
        this.dataPredicate = dataPredicate;
        this.dataRemovalPredicate = dataRemovalPredicate;
    }

    @Override
    public final Map<MemoryModuleType<?>, MemoryStatus> requiredMemories() {
        return Map.of(memoryModule, MemoryStatus.VALUE_PRESENT);
    }

    @Override
    public final boolean collectData(ServerLevel level, VillageMob villager) {
        // When the memory is absent nothing is processed, and the result reflects candidates left
        // from earlier calls.
        villager.getBrain().getMemory(memoryModule).ifPresent(memory -> {
            processMemory(level, villager, memory);
        });
        return !TARGET_DATA.isEmpty();
    }

    protected abstract void processMemory(ServerLevel level, VillageMob villager, M memory);

    public D getTarget() {
        return target;
    }

    /**
     * The base version empties the whole memory module rather than a single entry; subclasses can
     * override it to remove one entry.
     */
    protected void deleteMemory(VillageMob villager, D memoryTarget) {
        villager.getBrain().setMemory(memoryModule, Optional.empty());
    }

}
