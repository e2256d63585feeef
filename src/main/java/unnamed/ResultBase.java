// Stands for the Mobile Ads signals result base: an index and the source the result came from.
package unnamed;

public abstract class ResultBase {
    public abstract Integer getIndex();

    public abstract Source getSource();
}
