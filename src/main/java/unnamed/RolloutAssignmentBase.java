// Stands for the Remote Config / Crashlytics rollout-assignment value base (abstract AutoValue class) that RolloutAssignment extends.
package unnamed;

public abstract class RolloutAssignmentBase {
}
