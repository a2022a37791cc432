/*
 * Describes a recipe keyed to entity types that adds an amount and a priority to the shared level,
 * xp and food values. CODEC reads and writes it from data under the keys level, xp, food, entity,
 * amount and prio. STREAM_CODEC sends the same six values over the network, and the nested
 * serializer hands out both codecs. Matching checks the entity's type and the villager's level,
 * and no item is ever produced.
 */
package de.renvania.neoforgetektopia.recipe.implement.cleric;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.List;

import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class ClericHealingRecipe extends VillageMobRecipe {

    /**
     * The field names are the data keys; apply passes the six decoded values to the constructor by
     * position, so the group order must follow the constructor's parameter order.
     */
    public static final MapCodec<ClericHealingRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Codec.INT.fieldOf("level").forGetter(VillageMobRecipe::getNeededLevel),
            Codec.DOUBLE.fieldOf("xp").forGetter(VillageMobRecipe::getXpReward),
            Codec.DOUBLE.fieldOf("food").forGetter(VillageMobRecipe::getFoodCost),
            EntityTypePredicate.CODEC.fieldOf("entity").forGetter(ClericHealingRecipe::getPredicate),
            Codec.INT.fieldOf("amount").forGetter(ClericHealingRecipe::getAmount),
            Codec.INT.fieldOf("prio").forGetter(ClericHealingRecipe::getPrio)
    ).apply(inst, ClericHealingRecipe::new));

    /**
     * Writes the predicate only as its set of entity types from the entity-type registry and
     * rebuilds it through the predicate's one-argument constructor, so the network form carries
     * the type set and nothing else.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EntityTypePredicate> STREAM_CODEC_TYPE = ByteBufCodecs.holderSet(
            Registries.ENTITY_TYPE
    ).map(EntityTypePredicate::new, EntityTypePredicate::types);

    /**
     * The six codec and getter pairs are encoded in the listed order, and the decoded values reach
     * the constructor in that same order, so this listing must follow the constructor's
     * parameters.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClericHealingRecipe> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, VillageMobRecipe::getNeededLevel,
            ByteBufCodecs.DOUBLE, VillageMobRecipe::getXpReward,
            ByteBufCodecs.DOUBLE, VillageMobRecipe::getFoodCost,
            STREAM_CODEC_TYPE, ClericHealingRecipe::getPredicate,
            ByteBufCodecs.INT, ClericHealingRecipe::getAmount,
            ByteBufCodecs.INT, ClericHealingRecipe::getPrio,
            ClericHealingRecipe::new
    );

    /**
     * Compared against the entity type carried by the input in matches.
     */
    private final EntityTypePredicate predicate;
    private final int amount;
    private final int prio;

    public ClericHealingRecipe(int neededLevel, double xpReward, double foodCost, EntityTypePredicate predicate, int amount, int prio) {
        super(neededLevel, xpReward, foodCost);
        this.predicate = predicate;
        this.amount = amount;
        this.prio = prio;
    }

    @Override
    protected List<Ingredient> getInputIngredient() {
        return List.of();
    }


    public int getAmount() {
        return amount;
    }

    /**
     * Private, yet the codecs above can take it as a method reference because they are declared in
     * this same class.
     */
    private EntityTypePredicate getPredicate() {
        return predicate;
    }

    @Override
    public boolean matches(VillagerInput villagerInput, @NotNull Level level) {
        // Inclusive level check: with neededLevel 3, an input at level 3 matches as long as its
        // entity type passes the predicate.
        return predicate.matches(villagerInput.entity().getType()) && villagerInput.level() >= neededLevel;
    }

    @Override
    public @NotNull ItemStack assemble(@NotNull VillagerInput villagerInput, HolderLookup.@NotNull Provider provider) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // False for every size, so this recipe never takes part in grid crafting.
        return false;
    }

    @Override
    public @NotNull ItemStack getResultItem(HolderLookup.@NotNull Provider provider) {
        return ItemStack.EMPTY;
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializer.CLERIC_HEAL.get();
    }

    @Override
    public @NotNull RecipeType<?> getType() {
        return ModRecipeTypes.CLERIC_HEAL.get();
    }

    /**
     * Stored and serialized as is; this class never compares it itself.
     */
    public int getPrio() {
        return prio;
    }

    /**
     * Returns the shared static codecs, so every instance of this serializer behaves the same.
     */
    public static class ClericHealingRecipeSerializer implements RecipeSerializer<ClericHealingRecipe> {

        @Override
        public @NotNull MapCodec<ClericHealingRecipe> codec() {
            return CODEC;
        }

        @Override
        public @NotNull StreamCodec<RegistryFriendlyByteBuf, ClericHealingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
