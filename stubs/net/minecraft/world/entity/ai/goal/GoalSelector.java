// Stand-in for GoalSelector (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}
    private final List<Entry> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public void tick() {
        for (Entry e : goals) if (running.contains(e.goal()) && !e.goal().canContinueToUse()) { running.remove(e.goal()); e.goal().stop(); }
        for (Entry e : goals) {
            Goal goal = e.goal();
            if (running.contains(goal) || goals.stream().anyMatch(o -> o.priority() <= e.priority() && shares(o, goal)) || !goal.canUse()) continue;
            // Stops lower-priority goals sharing a flag without the game's isInterruptable check.
            for (Entry o : goals) if (shares(o, goal)) { running.remove(o.goal()); o.goal().stop(); }
            running.add(goal);
            goal.start();
        }
        for (Entry e : goals) if (running.contains(e.goal())) e.goal().tick();
    }

    private boolean shares(Entry other, Goal goal) { return running.contains(other.goal()) && !Collections.disjoint(other.goal().getFlags(), goal.getFlags()); }
}
