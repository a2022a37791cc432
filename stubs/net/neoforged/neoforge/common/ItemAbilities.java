// Stand-in for NeoForge's ItemAbilities (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.common;

public class ItemAbilities {
    public static final ItemAbility HOE_TILL = ItemAbility.get("till");
}
