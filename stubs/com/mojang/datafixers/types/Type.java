// Stand-in for DataFixerUpper Type (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
