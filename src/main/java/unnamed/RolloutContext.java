// Stands for the rollout/variant value that RolloutAssignment's constructor takes (a RolloutVariant).
package unnamed;

public abstract class RolloutContext implements RolloutVariant {
}
