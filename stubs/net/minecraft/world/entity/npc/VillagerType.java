// Stand-in for net.minecraft.world.entity.npc.VillagerType (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.npc;

public final class VillagerType {
    public static final VillagerType PLAINS = new VillagerType("plains");
    private final String name;

    public VillagerType(String name) { this.name = name; }
    public String toString() { return name; }
}
