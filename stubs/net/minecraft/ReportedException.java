// Stand-in for ReportedException (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft;

public class ReportedException extends RuntimeException {
    private final CrashReport report;

    public ReportedException(CrashReport report) { super(report.getTitle(), report.getException()); this.report = report; }
    public CrashReport getReport() { return report; }
    public String getMessage() { return report.getFriendlyReport(); }
}
