// Stand-in for FML's IConfigSpec (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    void load(Path file);
}
