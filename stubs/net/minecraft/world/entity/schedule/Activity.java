// Stand-in for Activity (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.schedule;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Activity {
    public static final Activity CORE = register("core"), IDLE = register("idle"), WORK = register("work"),
            REST = register("rest"), FIGHT = register("fight"), HIDE = register("hide");
    private final String name;

    public Activity(String name) { this.name = name; }

    private static Activity register(String name) {
        return Registry.register(BuiltInRegistries.ACTIVITY, ResourceLocation.withDefaultNamespace(name), new Activity(name));
    }

    public String getName() { return name; }
    @Override public String toString() { return name; }
}
