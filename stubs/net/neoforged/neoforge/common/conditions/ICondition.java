// Stand-in for NeoForge's ICondition (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.common.conditions;

public interface ICondition {
}
