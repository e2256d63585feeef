// Stands for the callback a copied image header parser keeps for the parsed header.
package unnamed;

public interface HeaderCallback {
}
