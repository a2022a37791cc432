// Stand-in for DataFixerUpper Unit (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.datafixers.util;

public enum Unit { INSTANCE }
