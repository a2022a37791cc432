/*
 * Declares this mod's seventeen entity types through one DeferredRegister, each as a Supplier that
 * builds its EntityType only when the registry event runs. Every type uses the vanilla villager
 * hitbox. The two merchant types use the CREATURE category and the rest use MISC. register must
 * receive the mod event bus at setup, and each Supplier may be read only after registration has
 * finished.
 */
package de.renvania.neoforgetektopia.registery.entity;

import de.renvania.neoforgetektopia.entity.custom.ArcherGuardEntity;
import de.renvania.neoforgetektopia.entity.custom.BlackSmithEntity;
import de.renvania.neoforgetektopia.entity.custom.ButcherEntity;
import de.renvania.neoforgetektopia.entity.custom.ChefEntity;
import de.renvania.neoforgetektopia.entity.custom.ChildEntity;
import de.renvania.neoforgetektopia.entity.custom.ClericEntity;
import de.renvania.neoforgetektopia.entity.custom.DruidEntity;
import de.renvania.neoforgetektopia.entity.custom.FarmerEntity;
import de.renvania.neoforgetektopia.entity.custom.LumberJackEntity;
import de.renvania.neoforgetektopia.entity.custom.MinerEntity;
import de.renvania.neoforgetektopia.entity.custom.NitwitEntity;
import de.renvania.neoforgetektopia.entity.custom.NomadVillager;
import de.renvania.neoforgetektopia.entity.custom.RancherEntity;
import de.renvania.neoforgetektopia.entity.custom.SwordGuardEntity;
import de.renvania.neoforgetektopia.entity.custom.TeacherEntity;
import de.renvania.neoforgetektopia.entity.merchant.CustomMerchant;
import de.renvania.neoforgetektopia.entity.merchant.WanderingMerchant;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    /**
     * Keyed to the built-in entity type registry under the villager_industries namespace, so every
     * path below becomes an id such as villager_industries:farmer.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "villager_industries");

    /**
     * The field name and the registry path differ here: Merchant is registered as trader, while
     * the next field, Wandering_Merchant, takes the path merchant. Ids must therefore be found by
     * path, not by field name.
     */
    public static final Supplier<EntityType<CustomMerchant>> Merchant = ENTITY_TYPES.register("trader",
            () -> EntityType.Builder.of(CustomMerchant::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("trader"));

    public static final Supplier<EntityType<WanderingMerchant>> Wandering_Merchant = ENTITY_TYPES.register("merchant",
            () -> EntityType.Builder.of(WanderingMerchant::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("merchant"));
    public static final Supplier<EntityType<FarmerEntity>> Farmer = ENTITY_TYPES.register("farmer",
            () -> EntityType.Builder.of(FarmerEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("farmer"));
    /**
     * Registered under the short path lumber, not lumberjack, so saved entities and commands use
     * villager_industries:lumber.
     */
    public static final Supplier<EntityType<LumberJackEntity>> LumberJack = ENTITY_TYPES.register("lumber",
            () -> EntityType.Builder.of(LumberJackEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("lumber"));
    public static final Supplier<EntityType<MinerEntity>> Miner = ENTITY_TYPES.register("miner",
            () -> EntityType.Builder.of(MinerEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("miner"));
    public static final Supplier<EntityType<ClericEntity>> Cleric = ENTITY_TYPES.register("cleric",
            () -> EntityType.Builder.of(ClericEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("cleric"));
    public static final Supplier<EntityType<DruidEntity>> Druid = ENTITY_TYPES.register("druid",
            () -> EntityType.Builder.of(DruidEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("druid"));
    public static final Supplier<EntityType<NomadVillager>> Nomad = ENTITY_TYPES.register("nomad",
            () -> EntityType.Builder.of(NomadVillager::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("nomad"));
    /**
     * The path is smith, shorter than the BlackSmith field name.
     */
    public static final Supplier<EntityType<BlackSmithEntity>> BlackSmith = ENTITY_TYPES.register("smith",
            () -> EntityType.Builder.of(BlackSmithEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("smith"));
    /**
     * Guard ids put the role first and the weapon second: guard_sword and guard_archer.
     */
    public static final Supplier<EntityType<SwordGuardEntity>> SwordGuard = ENTITY_TYPES.register("guard_sword",
            () -> EntityType.Builder.of(SwordGuardEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("guard_sword"));
    public static final Supplier<EntityType<ArcherGuardEntity>> ArcherGuard = ENTITY_TYPES.register("guard_archer",
            () -> EntityType.Builder.of(ArcherGuardEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("guard_archer"));

    public static final Supplier<EntityType<ChefEntity>> Chef = ENTITY_TYPES.register("chef",
            () -> EntityType.Builder.of(ChefEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("chef"));

    public static final Supplier<EntityType<RancherEntity>> Rancher = ENTITY_TYPES.register("rancher",
            () -> EntityType.Builder.of(RancherEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("rancher"));

    public static final Supplier<EntityType<ButcherEntity>> Butcher = ENTITY_TYPES.register("butcher",
            () -> EntityType.Builder.of(ButcherEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("butcher"));

    /**
     * Child gets the same 0.6 by 1.95 box as every other entry here, because its type sets no
     * smaller size.
     */
    public static final Supplier<EntityType<ChildEntity>> Child = ENTITY_TYPES.register("child",
            () -> EntityType.Builder.of(ChildEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("child"));

    public static final Supplier<EntityType<NitwitEntity>> Nitwit = ENTITY_TYPES.register("nitwit",
            () -> EntityType.Builder.of(NitwitEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("nitwit"));

    public static final Supplier<EntityType<TeacherEntity>> Teacher = ENTITY_TYPES.register("teacher",
            () -> EntityType.Builder.of(TeacherEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .eyeHeight(1.62f)
                    .build("teacher"));





    /**
     * Attaches the register to the given bus so the suppliers run during registration. It should
     * receive the mod event bus while the mod is being constructed, and a second call throws.
     */
    public static void register(IEventBus eventBus){

        ENTITY_TYPES.register(eventBus);
    }
}
