/*
 * Collects process fields and builds a ProcessInfo only when processName is non-null and all three
 * bits of setFlags are set (1 pid, 2 importance, 4 defaultProcess).
 */
package unnamed;

public final class ProcessInfoBuilder {
    public String processName;
    public int pid;
    public int importance;
    public boolean defaultProcess;
    public byte setFlags;

    public final ProcessInfo build() {
        if (this.setFlags == 7) {
            String processName = this.processName;
            if (processName != null) {
                return new ProcessInfo(this.pid, this.importance, processName, this.defaultProcess);
            }
        }

        // Otherwise each absent property is named, so flags 5 with no name give " processName
        // importance", and the message goes to Failures.fail.
        StringBuilder missing = new StringBuilder();
        if (this.processName == null) {
            missing.append(" processName");
        }

        if ((this.setFlags & 1) == 0) {
            missing.append(" pid");
        }

        if ((this.setFlags & 2) == 0) {
            missing.append(" importance");
        }

        if ((this.setFlags & 4) == 0) {
            missing.append(" defaultProcess");
        }

        Failures.fail(StringConcat.concatenate("Missing required properties:", missing));
        return null;
    }
}
