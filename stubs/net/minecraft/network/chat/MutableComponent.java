// Stand-in for MutableComponent (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text) { this.text = text; }
    public List<Component> getSiblings() { return siblings; }
    public List<ChatFormatting> getStyle() { return Collections.unmodifiableList(style); }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }
    /**
     * The formats are only recorded in a list here, while the real class merges them into a Style
     * object.
     */
    public MutableComponent withStyle(ChatFormatting... f) { Collections.addAll(style, f); return this; }
    public MutableComponent copy() { MutableComponent c = new MutableComponent(text); c.siblings.addAll(siblings); c.style.addAll(style); return c; }
    public String getString() { StringBuilder b = new StringBuilder(text); for (Component c : siblings) b.append(c.getString()); return b.toString(); }
    public String toString() { return getString(); }
    public boolean equals(Object o) { return o instanceof MutableComponent m && m.text.equals(text) && m.siblings.equals(siblings) && m.style.equals(style); }
    public int hashCode() { return text.hashCode() * 31 + siblings.hashCode(); }
}
