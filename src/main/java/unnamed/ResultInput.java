// Stands for the ad-mediation input that a ResultMapper reads a placement id from.
package unnamed;

public interface ResultInput {
}
