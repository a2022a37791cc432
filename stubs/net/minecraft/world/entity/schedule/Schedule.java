// Stand-in for Schedule (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.schedule;

import java.util.Map;
import java.util.TreeMap;

public class Schedule {
    final TreeMap<Integer, Activity> changes = new TreeMap<>();

    /**
     * Real schedules weigh timelines; here the latest change wins.
     */
    public Activity getActivityAt(int dayTime) {
        if (changes.isEmpty()) return Activity.IDLE;
        Map.Entry<Integer, Activity> e = changes.floorEntry(dayTime);
        return (e != null ? e : changes.lastEntry()).getValue();
    }
}
