/*
 * Runs a child villager through one school lesson: it claims a lectern near its teacher, fetches a
 * book from a school shelf, reads at the lectern and then returns to the shelf.
 * checkExtraStartConditions claims the lectern and stores it in standPos. start begins walking
 * there, and tick then advances a State machine one phase per tick until Finished. stop releases
 * the claimed position and clears the per-run fields. readingProgress turns the current
 * intelligence into the amount added after reading.
 */
package de.renvania.neoforgetektopia.ai.behavior.child;

import de.renvania.neoforgetektopia.VillagerIndustries;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.entity.brain.ModPOI;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.network.Filterable;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class LearnInSchoolBehavior extends Behavior<VillageMob> {

    /**
     * Lectern position claimed in checkExtraStartConditions and used by start and every reading
     * phase; stop releases its ticket and clears it.
     */
    private BlockPos standPos;
    /**
     * Random school shelf picked once the child reaches the lectern; it is the target both for
     * fetching the book and for bringing it back.
     */
    private BlockPos shelfPos;
    /**
     * Shared wait counter for the GetBook, Learn and BringBockBack phases; GetBook and Learn reset
     * it when they finish, and stop resets it for the next run.
     */
    private int tickCounter;
    /**
     * Current phase; only tick moves it forward, and canStillUse ends the behavior once it reaches
     * Finished.
     */
    private State state;

    public LearnInSchoolBehavior() {
        // A child that already remembers a WORK_STAND cannot start, so it never holds two claimed
        // stands; 1200 is the longest a run may last in ticks.
        super(Map.of(
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT,
                ModMemoryModules.TEACH_TARGET.get(), MemoryStatus.VALUE_PRESENT,
                ModMemoryModules.WORK_STAND.get(), MemoryStatus.VALUE_ABSENT

        ), 1200);
    }

    /**
     * Delegates unchanged to the base timeout check.
     */
    protected boolean timedOut(long gameTime) {
        return super.timedOut(gameTime);
    }


    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob entity) {
        // At night or while busy, the teach target is erased so that a stale teacher does not
        // carry over to a later check.
        if (!level.isDay() || entity.isWorking()) {
            entity.getBrain().eraseMemory(ModMemoryModules.TEACH_TARGET.get());
            return false;

        }
        Optional<LivingEntity> memory = entity.getBrain().getMemory(ModMemoryModules.TEACH_TARGET.get());
        if (memory.isEmpty()) {
            return false;
        }
        LivingEntity teacherEntity = memory.get();
        // Only VillageMob teachers can supply a lectern; any other living entity makes the check
        // fail.
        if (teacherEntity instanceof VillageMob teacher ) {
            if (!teacher.canWork()) {
                return false;
            }
            // The search is centred on the teacher, not on the child, and reaches 10 blocks; take
            // also claims a ticket on the site, which stays held until stop releases it.
            Optional<BlockPos> takenPos = level.getPoiManager().take(poiTypeHolder -> poiTypeHolder.is(PoiTypes.LIBRARIAN), (poiType, pos) -> true, teacher.blockPosition(), 10);
            if (takenPos.isEmpty()) {
                return false;
            }
            standPos = takenPos.get();
            return true;
        }
        return false;

    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        // The run otherwise ends only through the 1200-tick limit set in the constructor.
        return state != State.Finished;
    }

    @Override
    protected void stop(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        Optional<GlobalPos> workstand = entity.getBrain().getMemory(ModMemoryModules.WORK_STAND.get());
        // The remembered WORK_STAND expires after 500 ticks, so standPos is the fallback that
        // still frees the ticket on longer runs.
        workstand.map(GlobalPos::pos).or(() -> Optional.ofNullable(standPos)).ifPresent(pos -> level.getPoiManager().release(pos));
        standPos = null;
        entity.getBrain().eraseMemory(ModMemoryModules.WORK_STAND.get());
        // Pairs with startWorking in start, so other behaviors that check isWorking can run again.
        entity.stopWorking();
        tickCounter = 0;
        shelfPos = null;

    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        // The state must be set here because stop leaves it at Finished, and canStillUse would end
        // a reused instance at once.
        state = State.WalkToStand;
        entity.pathfindTo(standPos);
        // The 500-tick expiry means this memory can vanish mid-lesson; stop covers that case with
        // standPos.
        entity.getBrain().setMemoryWithExpiry(ModMemoryModules.WORK_STAND.get(), new GlobalPos(level.dimension(), standPos), 500);
        entity.startWorking();
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        VillagerIndustries.LOGGER.info("Current State {}", state);
        switch (state) {
            case WalkToStand -> {
                // Every phase treats being closer than 1.5 blocks as having arrived.
                if (entity.blockPosition().closerThan(standPos, 1.5)) {
                    state = State.GetBook;
                    // Any school shelf within 15 blocks counts, occupied or not; if there is none,
                    // the lesson ends without a book.
                    Optional<BlockPos> shelfOpt = level.getPoiManager().getRandom(poiTypeHolder -> poiTypeHolder.is(Objects.requireNonNull(ModPOI.SCHOOL_SHELF.getKey())), pos -> true, PoiManager.Occupancy.ANY, entity.blockPosition(), 15, level.getRandom());
                    if (shelfOpt.isEmpty()) {
                        state = State.Finished;
                        return;
                    }
                    shelfPos = shelfOpt.get();
                    entity.pathfindTo(shelfPos);

                }
            }
            case GetBook -> {
                if (entity.blockPosition().closerThan(shelfPos, 1.5)) {
                    tickCounter++;
                    // The child waits 20 ticks at the shelf, then heads back to the lectern.
                    if (tickCounter >= 20) {
                        state = State.StartLearn;
                        entity.pathfindTo(standPos);
                        tickCounter = 0;
                    }
                }
            }
            case StartLearn -> {
                if (entity.blockPosition().closerThan(standPos, 1.5)) {
                    // A new book is built for each lesson, and its content falls back to EMPTY if
                    // the stack has none.
                    ItemStack itemStack = new ItemStack(Items.WRITTEN_BOOK);
                    WrittenBookContent writtenBookContent = itemStack.get(DataComponents.WRITTEN_BOOK_CONTENT);
                    if (writtenBookContent == null) {
                        writtenBookContent = WrittenBookContent.EMPTY;
                    }
                    // The book gets a single fixed page.
                    writtenBookContent = writtenBookContent.withReplacedPages(List.of(Filterable.passThrough(Component.literal("\u00c2\u00a7kqprvonaerv\u0102\u013dkwaefcdkqprvonaerv\u0102\u013dkwaefcdkqprvonaerv\u0102\u013dkwaefcdkqprvonaerv\u0102\u013dkwaefcdk"))));
                    itemStack.set(DataComponents.WRITTEN_BOOK_CONTENT, writtenBookContent);
                    itemStack.set(ModDataComponents.NONPLAYER_HOLD.get(), true);
                    // The result of placing the book is not checked, so the lesson moves on to
                    // Learn whether or not the book lands.
                    LecternBlock.tryPlaceBook(entity, level, standPos, level.getBlockState(standPos), itemStack);
                    state = State.Learn;
                }
            }
            case Learn -> {
                if (entity.blockPosition().closerThan(standPos, 1.5)) {
                    tickCounter++;
                    // After 200 ticks at the lectern, for example at intelligence 21, the base is
                    // exp(-1), about 0.368, so the gain lies between about 0.258 and 0.441.
                    if (tickCounter >= 200) {
                        double intelligence = entity.getProfessionData().getIntelligence();
                        double progress = readingProgress(intelligence, level.getRandom());
                        entity.doProfessionData(professionDataContainer -> professionDataContainer.addIntelligence(progress));
                        tickCounter = 0;
                        state = State.EndLearn;
                    }
                }

            }
            case EndLearn -> {
                // If the block at standPos is no longer a lectern, the lesson ends at once and
                // skips the walk back to the shelf.
                BlockEntity blockEntity = level.getBlockEntity(standPos);
                if (blockEntity instanceof LecternBlockEntity lectern) {
                    lectern.clearContent();
                    lectern.setChanged();
                    BlockState blockState = level.getBlockState(standPos);
                    // After the book is removed, the block state is updated so the lectern shows
                    // as empty.
                    LecternBlock.resetBookState(entity, level, standPos, blockState, false);
                    state = State.BringBockBack;
                    // This walk uses a WALK_TARGET memory, while the earlier walks call
                    // pathfindTo.
                    entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(shelfPos, 1f, 1));
                } else {
                    state = State.Finished;
                }
            }
            case BringBockBack -> {
                if (entity.blockPosition().closerThan(shelfPos, 1.5)) {
                    tickCounter++;
                    // tickCounter was reset when Learn finished, so this is a fresh 20-tick wait
                    // at the shelf.
                    if (tickCounter >= 20) {
                        state = State.Finished;
                    }
                }
            }
        }
    }

    /**
     * Berechnet den Lernfortschritt basierend auf der aktuellen Intelligenz.
     *
     * @param currentIntelligence Die aktuelle Intelligenz des Dorfbewohners.
     * @param random              Ein Zufallsobjekt für zufälligen Fortschritt.
     * @return Der Lernfortschritt, auf drei Nachkommastellen gerundet.
     */
    public static double readingProgress(double currentIntelligence, RandomSource random) {
        // Maximale Intelligenz, ab der kein Fortschritt mehr möglich ist
        if (currentIntelligence > 100) {
            // A value of exactly 100 still passes and gets a small gain.
            return 0.0; // Kein Fortschritt ab der maximalen Intelligenz
        }

        // Maximale Fortschrittsrate
        double maxProgress = 1.0;

        // Dekayrate: Je größer die Dekayrate, desto geringer der Fortschritt bei höherer Intelligenz
        double decayRate = 0.05;

        // Basis-Fortschritt, der mit steigender Intelligenz abnimmt
        double baseProgress = maxProgress * Math.exp(-decayRate * (currentIntelligence - 1));

        // Zufällige Variation auf den Fortschritt anwenden
        double variability = (0.7 + random.nextDouble() * 0.5);  // Fortschritt liegt zwischen 70% und 120%

        // Endgültigen Fortschritt berechnen
        double progress = baseProgress * variability;
        // The exact binary value is rounded half-up to three decimals; at intelligence 1 the base
        // is 1.0 and variability lies in [0.7, 1.2), so results run from 0.700 to 1.200.
        return new BigDecimal(progress).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The phases run in declared order; only a missing shelf or a missing lectern jumps straight
     * to Finished.
     */
    private enum State {
        WalkToStand,
        GetBook,
        StartLearn,
        Learn,
        EndLearn,
        BringBockBack,
        Finished
    }
}
