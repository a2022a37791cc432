// Stand-in for FurnaceBlock (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block;

public class FurnaceBlock extends HorizontalDirectionalBlock {
    public FurnaceBlock(Properties properties) { super(properties); }
}
