// Stand-in for StonecutterBlock (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block;

public class StonecutterBlock extends HorizontalDirectionalBlock {
    public StonecutterBlock(Properties properties) { super(properties); }
}
