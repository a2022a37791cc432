// Stand-in for net.minecraft.world.ItemInteractionResult (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world;

/**
 * This stub has no CONSUME_PARTIAL, unlike Minecraft's enum.
 */
public enum ItemInteractionResult {
    SUCCESS, CONSUME, PASS_TO_DEFAULT_BLOCK_INTERACTION, SKIP_DEFAULT_BLOCK_INTERACTION, FAIL;

    public boolean consumesAction() { return result().consumesAction(); }
    public InteractionResult result() {
        return switch (this) {
            case SUCCESS -> InteractionResult.SUCCESS;
            case CONSUME -> InteractionResult.CONSUME;
            case FAIL -> InteractionResult.FAIL;
            default -> InteractionResult.PASS;
        };
    }
}
