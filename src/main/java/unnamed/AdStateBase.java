// Stands for the ad SDK's state base class that ConfigBackedState extends.
package unnamed;

public abstract class AdStateBase {
}
