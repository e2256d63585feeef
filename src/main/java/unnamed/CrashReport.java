// Stands for Crashlytics' CrashlyticsReport (the report model) as the copied Crashlytics classes hold it.
package unnamed;

public abstract class CrashReport {
}
