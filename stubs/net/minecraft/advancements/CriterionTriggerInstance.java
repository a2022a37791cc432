// Stand-in for net.minecraft.advancements.CriterionTriggerInstance (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.advancements;

public interface CriterionTriggerInstance { }
