// Stand-in for ScheduleBuilder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.schedule;

public class ScheduleBuilder {
    private final Schedule schedule;

    public ScheduleBuilder(Schedule schedule) { this.schedule = schedule; }

    public ScheduleBuilder changeActivityAt(int time, Activity activity) { schedule.changes.put(time, activity); return this; }
    public Schedule build() { return schedule; }
}
