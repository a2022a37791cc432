// Stand-in for the data generator's start (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.RegistryAccess;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        run(Path.of(args.length > 0 ? args[0] : "src/generated/resources"));
    }

    public static void run(Path output) throws Exception {
        ModLoader.load(Dist.CLIENT);
        DataGenerator generator = new DataGenerator(output);
        ModLoader.postModEvent(new GatherDataEvent(generator, new ExistingFileHelper(), CompletableFuture.completedFuture(RegistryAccess.BUILTIN), true, true));
        generator.run();
    }
}
