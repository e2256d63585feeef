// Stands for the rollout and variant a RolloutAssignment refers to, as it holds it.
package unnamed;

public interface RolloutVariant {
}
