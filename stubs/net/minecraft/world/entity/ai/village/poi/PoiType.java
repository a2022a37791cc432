// Stand-in for PoiType (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

public final class PoiType {
    private final Predicate<BlockState> matches;
    private final int maxTickets, validRange;

    public PoiType(Set<BlockState> matchingStates, int maxTickets, int validRange) { this(matchingStates::contains, maxTickets, validRange); }
    /**
     * The real type holds only a state set; here any predicate may match.
     */
    PoiType(Predicate<BlockState> matches, int maxTickets, int validRange) { this.matches = matches; this.maxTickets = maxTickets; this.validRange = validRange; }

    public boolean is(BlockState state) { return matches.test(state); }
    public int maxTickets() { return maxTickets; }
    public int validRange() { return validRange; }
}
