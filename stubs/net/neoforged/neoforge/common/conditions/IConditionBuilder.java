// Stand-in for NeoForge's IConditionBuilder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.common.conditions;

public interface IConditionBuilder {
}
