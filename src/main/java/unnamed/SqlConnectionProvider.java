package unnamed;

/**
 * Stands for Room's connection accessor (the pooled transactor's raw connection) as
 * FlowBlockCoroutine reads it from its scope.
 */
public interface SqlConnectionProvider {

    DatabaseConnection connection();
}
