/*
 * Writes sound definitions for every sound event in ModSounds.PROFESSION_CHANGE, each pointing at
 * a sound file with the event's own id and carrying a subtitle key.
 */
package de.renvania.neoforgetektopia.datagen;

import de.renvania.neoforgetektopia.registery.ModSounds;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.SoundDefinition;
import net.neoforged.neoforge.common.data.SoundDefinitionsProvider;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ModSoundsProvider extends SoundDefinitionsProvider {
	public ModSoundsProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
		super(output, "villager_industries", existingFileHelper);
	}

	@Override
	public void registerSounds() {

		// An empty PROFESSION_CHANGE writes no definitions; each holder gets exactly one entry.
		for (final DeferredHolder<SoundEvent, SoundEvent> sound : ModSounds.PROFESSION_CHANGE) {
			final ResourceLocation id = sound.getId();
			// For the id villager_industries:example, sound(id) uses that same file and the
			// subtitle key becomes sound.villager_industries.example, which needs a matching
			// language entry.
			this.add(sound, SoundDefinition.definition().with(sound(id)).subtitle("sound." + id.getNamespace() + "." + id.getPath()));
		}
	}
}
