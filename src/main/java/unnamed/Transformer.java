/*
 * Single-method contract that maps one Element to a replacement Element.
 */
package unnamed;

public interface Transformer {
	Element transform(Element element);
}
