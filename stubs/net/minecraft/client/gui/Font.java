// Stand-in for Minecraft's Font (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(String text) { return text.length() * 6; }
    public int width(Component text) { return width(text.getString()); }
}
