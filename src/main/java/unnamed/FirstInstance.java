package unnamed;

// Stands for an instance type InstanceFactory creates (library unidentified); its callers use only the constructor.
public final class FirstInstance {
}
