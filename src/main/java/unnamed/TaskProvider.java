/*
 * Single-method interface for objects that expose a Play services Task.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskProvider {

   Task getTask();
}
