// Stand-in for net.minecraft.world.entity.HumanoidArm (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;
    public HumanoidArm getOpposite() { return this == LEFT ? RIGHT : LEFT; }
}
