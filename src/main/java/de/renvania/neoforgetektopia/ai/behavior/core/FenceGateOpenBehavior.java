package de.renvania.neoforgetektopia.ai.behavior.core;

import de.renvania.neoforgetektopia.entity.VillageMob;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * Opens the first closed gate found beside or one level above the mob, then closes it again once
 * the mob is more than 1.5 blocks from the gate's center.
 */
public class FenceGateOpenBehavior extends Behavior<VillageMob> {

    // BlockPos für das gefundene Gatter
    private BlockPos gatePos;

    public FenceGateOpenBehavior() {
        super(Map.of()); // Es sind keine Speichermodule erforderlich
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob villager) {
        // The scan box spans x and z from -1 to +1 and y from 0 to +1 around the mob, which is 18
        // positions including the mob's own.
        BlockPos pos = villager.blockPosition();

        // Durchsuche alle benachbarten Blöcke nach geschlossenen Gattern, einschließlich einer Ebene über dem Agenten
        for (BlockPos nearbyPos : BlockPos.betweenClosed(
                pos.offset(-1, 0, -1), // Ebene des Agenten
                pos.offset(1, 1, 1)    // Eine Ebene über dem Agenten
        )) {
            BlockState state = level.getBlockState(nearbyPos); // Blockstate wird nur einmal abgerufen
            // Any block state with the OPEN property qualifies here, while the closing steps in
            // tick and stop require a FenceGateBlock.
            if (state.hasProperty(FenceGateBlock.OPEN) && !state.getValue(FenceGateBlock.OPEN)) {
                gatePos = nearbyPos; // Speichert die Position des ersten geschlossenen Gatters
                return true; // Verhalten sollte starten, wenn ein geschlossenes Gatter gefunden wurde
            }
        }

        return false; // Kein geschlossenes Gatter in Reichweite
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob villager, long gameTime) {
        if (gatePos != null) {
            BlockState state = level.getBlockState(gatePos); // Lade den Blockstate direkt
            if (state.hasProperty(FenceGateBlock.OPEN)) {
                level.setBlock(gatePos, state.setValue(FenceGateBlock.OPEN, true), Block.UPDATE_ALL); // Setze das Gatter auf "offen"
            }
        }
    }

    /**
     * Returns false once tick or stop has cleared gatePos, or once the gate was closed by
     * something else, which ends the behavior.
     */
    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob villager, long gameTime) {
        // Läuft weiter, solange ein Gatter gemerkt und noch offen ist
        if (gatePos == null) return false;
        BlockState state = level.getBlockState(gatePos);
        return state.hasProperty(FenceGateBlock.OPEN) && state.getValue(FenceGateBlock.OPEN);
    }

    @Override
    protected void tick(@NotNull ServerLevel level, VillageMob villager, long gameTime) {
        Vec3 villagerPos = villager.position();

        // Wenn der Agent über einen bestimmten Abstand hinaus ist, schließe das Gatter
        if (gatePos != null && villagerPos.distanceTo(Vec3.atCenterOf(gatePos)) > 1.5) {
            BlockState state = level.getBlockState(gatePos);
            if (state.getBlock() instanceof FenceGateBlock && state.getValue(FenceGateBlock.OPEN)) {
                level.setBlock(gatePos, state.setValue(FenceGateBlock.OPEN, false), Block.UPDATE_CLIENTS); // Schließe das Gatter
                // Clearing the position makes canStillUse fail on the next check, so stop then
                // finds nothing left to close.
                gatePos = null; // Verhalten beenden und gatePos zurücksetzen
            }
        }
    }

    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull VillageMob villager, long gameTime) {
        // Closes a gate that is still open when the behavior ends without tick having closed it.
        if (gatePos != null) {
            BlockState state = level.getBlockState(gatePos);
            if (state.getBlock() instanceof FenceGateBlock && state.getValue(FenceGateBlock.OPEN)) {
                level.setBlock(gatePos, state.setValue(FenceGateBlock.OPEN, false), Block.UPDATE_CLIENTS); // Schließe das Gatter
            }
            gatePos = null; // Setze gatePos zurück
        }
    }
}
