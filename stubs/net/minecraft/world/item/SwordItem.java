// Stand-in for net.minecraft.world.item.SwordItem (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    /**
     * Unlike Minecraft, adds no tool component.
     */
    public SwordItem(Tier tier, Properties properties) { super(tier, properties); }
}
