// Stand-in for net.minecraft.world.entity.npc.Villager (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.npc;

import com.mojang.serialization.Dynamic;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData villagerData = new VillagerData(VillagerType.PLAINS, VillagerProfession.NONE, 1);

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() { return createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.5); }

    public VillagerData getVillagerData() { return villagerData; }
    public void setVillagerData(VillagerData data) {
        if (villagerData.getProfession() != data.getProfession()) offers = null;
        villagerData = data;
    }

    @Override protected Brain.Provider<Villager> brainProvider() {
        return Brain.provider(List.of(MemoryModuleType.WALK_TARGET, MemoryModuleType.LOOK_TARGET, MemoryModuleType.PATH, MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE, MemoryModuleType.DOORS_TO_CLOSE, MemoryModuleType.NEAREST_LIVING_ENTITIES),
            List.of(SensorType.NEAREST_LIVING_ENTITIES));
    }
    @Override protected Brain<?> makeBrain(Dynamic<?> dynamic) { return brainProvider().makeBrain(dynamic); }
    @SuppressWarnings("unchecked")
    @Override public Brain<Villager> getBrain() { return (Brain<Villager>) super.getBrain(); }

    @Override protected void customServerAiStep() {
        getBrain().tick((ServerLevel) level(), this);
        super.customServerAiStep();
    }
    /**
     * Adds no trades, so getOffers stays empty and mobInteract below never opens a trading screen;
     * vanilla fills offers from the profession's trade table.
     */
    @Override protected void updateTrades() {}
    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (!isAlive() || isTrading() || isSleeping() || isBaby() || getOffers().isEmpty()) return super.mobInteract(player, hand);
        if (!level().isClientSide()) {
            setTradingPlayer(player);
            openTradingScreen(player, getDisplayName(), getVillagerData().getLevel());
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Only profession and level are saved, and the type is always read back as plains; vanilla
     * also keeps the villager type and experience.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("Profession", String.valueOf(BuiltInRegistries.VILLAGER_PROFESSION.getKey(villagerData.getProfession())));
        tag.putInt("Level", villagerData.getLevel());
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        VillagerProfession p = tag.contains("Profession") ? BuiltInRegistries.VILLAGER_PROFESSION.get(ResourceLocation.parse(tag.getString("Profession"))) : null;
        villagerData = new VillagerData(VillagerType.PLAINS, p != null ? p : VillagerProfession.NONE, tag.getInt("Level"));
    }
}
