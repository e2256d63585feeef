package unnamed;

// Stands for the status IPipeService.reportStatus takes (library unidentified); its callers use no members.
public interface PipeStatus {
}
