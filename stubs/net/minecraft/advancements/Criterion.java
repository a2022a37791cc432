// Stand-in for net.minecraft.advancements.Criterion (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.advancements;

/**
 * Trigger is an id string here, not Minecraft's trigger object.
 */
public record Criterion<T extends CriterionTriggerInstance>(String trigger, T triggerInstance) { }
