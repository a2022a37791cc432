// Stand-in for blaze3d's Lighting (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static boolean flatItems;

    /**
     * Only stores a flag, while Minecraft's version sets the shader lights.
     */
    public static void setupForFlatItems() { flatItems = true; }
    public static void setupFor3DItems() { flatItems = false; }
}
