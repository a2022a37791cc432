/*
 * Adds extra items to loot when the entity in the THIS_ENTITY slot is a VillageMob, scaling the
 * bonus with the boosted level of the mob's current profession. Each generated stack gets level/10
 * extra items, plus one more with a chance of (level%10)/10. The enlarged count is then split into
 * copies no bigger than the item's max stack size. Any other breaker, or a mob without data for
 * its current profession, leaves the loot as generated.
 */
package de.renvania.neoforgetektopia.loot.global;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.professions.ProfessionData;
import de.renvania.neoforgetektopia.entity.professions.ProfessionDataContainer;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public class ProfessionBreakModifier extends LootModifier {

    public ProfessionBreakModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(
            @NotNull ObjectArrayList<ItemStack> generatedLoot,
            @NotNull LootContext lootContext
    ) {
        // getParamOrNull yields null when the context has no such entity, and the instanceof test
        // below then fails, so the loot is returned unchanged.
        Entity breaker = lootContext.getParamOrNull(LootContextParams.THIS_ENTITY);

        if (breaker instanceof VillageMob mob) {
            ProfessionDataContainer data = mob.getProfessionData();

            // Takes the first stored profession entry whose is() matches the profession the mob
            // has now; entries for other professions are ignored.
            Optional<ProfessionData> professionDataOpt = data.getProfessions().stream()
                    .filter(p -> p.is(mob.getProfession()))
                    .findFirst();

            if (professionDataOpt.isEmpty()) {
                return generatedLoot;
            }

            ProfessionData professionData = professionDataOpt.get();
            int skillLevel = professionData.getCurrentLevelWithBoost();

            // Output goes into a fresh list of copies, so the stacks in generatedLoot are never
            // resized.
            ObjectArrayList<ItemStack> modifiedLoot = new ObjectArrayList<>();

            for (ItemStack original : generatedLoot) {

                // For example, level 23 gives 2 guaranteed items and a 0.3 chance of a third;
                // level 7 gives none guaranteed and a 0.7 chance of one.
                int guaranteedBonus = skillLevel / 10;
                int leftoverLevels = skillLevel % 10;

                double bonusChance = leftoverLevels / 10.0;

                int bonusItems = guaranteedBonus;
                // Math.random returns values in [0, 1), so a leftover of 0 never adds an item. A
                // fresh roll is made per input stack, independent of the loot context's own random
                // source.
                if (Math.random() < bonusChance) {
                    bonusItems++;
                }

                int total = original.getCount() + bonusItems;
                int max = original.getMaxStackSize();

                // For example, a total of 70 with max 64 gives one full stack plus a stack of 6.
                // An item with max 1 and a total of 3 becomes three single copies.
                int fullStacks = total / max;
                int remainder = total % max;

                for (int i = 0; i < fullStacks; i++) {
                    ItemStack stack = original.copy();
                    stack.setCount(max);
                    modifiedLoot.add(stack);
                }

                // A zero remainder adds nothing, so an input stack whose total is 0 yields no
                // output at all.
                if (remainder > 0) {
                    ItemStack remainderStack = original.copy();
                    remainderStack.setCount(remainder);
                    modifiedLoot.add(remainderStack);
                }
            }
            return modifiedLoot;
        }

        return generatedLoot;
    }

    public static final MapCodec<ProfessionBreakModifier> CODEC =
            RecordCodecBuilder.mapCodec(instance ->
                    codecStart(instance)
                            .apply(instance, ProfessionBreakModifier::new)
            );

    @Override
    public @NotNull MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
