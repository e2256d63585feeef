/*
 * Single-method contract mapping a ResultInput to a placement id object.
 */
package unnamed;

public interface ResultMapper {
    Object getPlacementId(ResultInput resultInput);
}
