// Stand-in for CrashReport (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    private final String title;
    private final Throwable exception;
    private final List<CrashReportCategory> categories = new ArrayList<>();

    public CrashReport(String title, Throwable exception) { this.title = title; this.exception = exception; }
    public static CrashReport forThrowable(Throwable t, String title) { return new CrashReport(title, t); }
    public String getTitle() { return title; }
    public Throwable getException() { return exception; }
    public CrashReportCategory addCategory(String name) { CrashReportCategory c = new CrashReportCategory(name); categories.add(c); return c; }
    public String getFriendlyReport() {
        // Writes only the title, the exception's string and each category; Minecraft's report also
        // adds stack traces and system details.
        StringBuilder b = new StringBuilder("---- Crash report ----\nDescription: ").append(title).append("\n").append(exception).append("\n");
        for (CrashReportCategory c : categories) c.getDetails(b);
        return b.toString();
    }
}
