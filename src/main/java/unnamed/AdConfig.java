// Stands for the ad SDK's configuration object as ConfigBackedState holds it.
package unnamed;

public class AdConfig {
}
