// Stand-in for CrashReportCategory (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class CrashReportCategory {
    private final String title;
    private final Map<String, Supplier<String>> details = new LinkedHashMap<>();

    public CrashReportCategory(String title) { this.title = title; }
    public CrashReportCategory setDetail(String name, Supplier<String> value) { details.put(name, value); return this; }
    public CrashReportCategory setDetail(String name, Object value) { details.put(name, () -> String.valueOf(value)); return this; }
    public void getDetails(StringBuilder b) {
        // Writes the title and details only; Minecraft's category can also append a stack trace.
        b.append("-- ").append(title).append(" --\n");
        details.forEach((k, v) -> { String s; try { s = v.get(); } catch (Throwable t) { s = "~~ERROR~~ " + t; } b.append("\t").append(k).append(": ").append(s).append("\n"); });
    }
}
