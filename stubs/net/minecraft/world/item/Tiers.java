// Stand-in for net.minecraft.world.item.Tiers (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    WOOD(59, 2f), STONE(131, 4f), IRON(250, 6f), DIAMOND(1561, 8f), GOLD(32, 12f), NETHERITE(2031, 9f);
    private final int uses; private final float speed;
    Tiers(int uses, float speed) { this.uses = uses; this.speed = speed; }
    public int getUses() { return uses; }
    public float getSpeed() { return speed; }
}
