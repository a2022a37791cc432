// Stand-in for CachedOutput (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.data;

import com.google.common.hash.HashCode;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface CachedOutput {
    CachedOutput NO_CACHE = (path, data, hash) -> { Files.createDirectories(path.getParent()); Files.write(path, data); };

    void writeIfNeeded(Path path, byte[] data, HashCode hash) throws IOException;
}
