/*
 * A merchant built on the villager that runs a custom brain and sells trades drawn from recipe
 * data for one village. The brain is rebuilt with a day schedule. Door, path and swim behaviours
 * run in every phase, the work phase runs MerchantFindVillage and the hide phase runs
 * MerchantGoWayBehavior. Inherited trade generation and death handling are both emptied. Offers
 * therefore exist only after setTraded is called with a village and a server level. That call
 * replaces the whole offer list with a weighted random selection capped per profession.
 */
package de.renvania.neoforgetektopia.entity.merchant;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.Config;
import de.renvania.neoforgetektopia.ai.behavior.core.village.MerchantFindVillage;
import de.renvania.neoforgetektopia.ai.behavior.core.village.MerchantGoWayBehavior;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.helper.RecipeHelper;
import de.renvania.neoforgetektopia.recipe.MerchantRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillageInput;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.random.WeightedEntry;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.InteractWithDoor;
import net.minecraft.world.entity.ai.behavior.MoveToTargetSink;
import net.minecraft.world.entity.ai.behavior.Swim;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.schedule.Schedule;
import net.minecraft.world.entity.schedule.ScheduleBuilder;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class WanderingMerchant extends Villager {
    public WanderingMerchant(EntityType<? extends Villager> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * This builds the brain from the provider using the saved brain state. It then installs this
     * class's schedule and activities before returning the brain.
     */
    @Override
    protected @NotNull Brain<?> makeBrain(@NotNull Dynamic<?> dynamic) {
        Brain<Villager> brain = brainProvider().makeBrain(dynamic);
        setUpBrain(brain);
        return brain;
    }

    private void setUpBrain(Brain<Villager> brain) {
        // The brain takes day time modulo 24000. WORK starts at 10 and HIDE at 10000, so a day
        // time of 500 selects WORK and 12000 selects HIDE.
        brain.setSchedule(new ScheduleBuilder(new Schedule())
                .changeActivityAt(10, Activity.WORK).changeActivityAt(10000, Activity.HIDE)
                .build());
        // Because CORE is a core activity, its behaviours run alongside whichever of WORK or HIDE
        // the schedule has selected.
        brain.setCoreActivities(Set.of(Activity.CORE));

        // Opening doors, following a walk target and swimming at 0.8 stay active in every phase.
        brain.addActivity(Activity.CORE, 0, ImmutableList.of(InteractWithDoor.create(), new MoveToTargetSink(), new Swim(0.8f)));
        brain.addActivity(Activity.WORK, 0, ImmutableList.of(new MerchantFindVillage()));
        brain.addActivity(Activity.HIDE, 0, ImmutableList.of(new MerchantGoWayBehavior()));
    }

    @Override
    public void onAddedToLevel() {
        setVillagerData(getVillagerData().setProfession(VillagerProfession.CARTOGRAPHER).setLevel(1));
    }

    /**
     * The brain ticks on every server tick. The activity is re-read from the schedule only when
     * tickCount is a multiple of 50: at 100 and 150, but not at 101 to 149. A schedule boundary
     * can therefore take effect up to 49 ticks late.
     */
    @Override
    protected void customServerAiStep() {
        this.getBrain().tick((ServerLevel) level(), this);
        if (tickCount % 50 == 0) {
            this.getBrain().updateActivityFromSchedule(level().getDayTime(), level().getGameTime());
        }
    }

    /**
     * This is left empty so the inherited villager logic adds no trades; offers come only from
     * setTraded.
     */
    @Override
    protected void updateTrades() {

    }

    /**
     * The empty body replaces the inherited death handling, so none of it runs on lethal damage.
     */
    @Override
    public void die(@NotNull DamageSource cause) {

    }

    public void setTraded(Village village, ServerLevel level) {
        this.getOffers().clear();

        // This list is the draw pool. It shrinks in place as recipes are drawn, so no recipe can
        // be picked twice.
        List<WeightedEntry.Wrapper<MerchantRecipe>> randomList = RecipeHelper.generateWeightedMerchantRecipeList(level, new VillageInput(village));

        List<MerchantRecipe> result = new ArrayList<>();

        Map<ResourceKey<Profession>, Integer> professionCount = new HashMap<>();

        // There are Config.merchantTrades slots. A slot whose draw is rejected by the cap is
        // repeated. A draw from an empty pool yields nothing and simply uses up the slot, so the
        // result can be shorter than merchantTrades.
        for (int i = 0; i < Config.merchantTrades; i++) {
            // The weighted list is rebuilt on each pass because the pool changes after every draw.
            WeightedRandomList<WeightedEntry.Wrapper<MerchantRecipe>> weightedRandomList = WeightedRandomList.create(randomList);
            Optional<WeightedEntry.Wrapper<MerchantRecipe>> optionalElement = weightedRandomList.getRandom(level.random);
            if (optionalElement.isPresent()) {
                MerchantRecipe element = optionalElement.get().data();

                randomList.remove(optionalElement.get());
                // Take merchantMaxTrades of 2. A third recipe from a profession that already holds
                // two is dropped from the pool and the slot is retried. This continues until
                // another profession is drawn or the pool is empty.
                if (professionCount.getOrDefault(element.partOf(), 0) < Config.merchantMaxTrades) {
                    result.add(element);
                    professionCount.merge(element.partOf(), 1, Integer::sum);
                } else {
                    // profession already has its maximum, retry this slot with another recipe
                    i--;
                }
            }
        }

        // Each recipe's offer is copied, so uses counted on this merchant's offers leave the
        // recipe's own offer unchanged.
        List<MerchantOffer> list = result.stream().map(recipe -> recipe.offer().copy()).toList();
        this.getOffers().addAll(list);
    }
}
