// Stands for the callback the copied AsyncTask-based loaders hand their result to.
package unnamed;

public interface TaskCallback {
}
