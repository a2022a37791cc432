// Stand-in for FML's @Mod (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.fml.common;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();
}
