// Stand-in for net.minecraft.world.item.ItemDisplayContext (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND, HEAD, GUI, GROUND, FIXED }
