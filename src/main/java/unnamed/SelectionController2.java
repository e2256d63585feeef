/*
 * Builder-style wrapper that makes its message writable before forwarding a selection position to
 * SelectionModel.select.
 */
package unnamed;

public final class SelectionController2 extends SelectionBuilderBase {

  public SelectionController2(
      az5 source) {
    super(source);
  }

  public final void setSelection(int position) {
    ensureWritable();
    ((SelectionModel) message).select(position);
  }
}
