package unnamed;

// Stands for the Play services lifecycle callback that an ActivityHost keeps by key.
public interface ActivityListener {
}
