package unnamed;

// Stands for the thread-local base ThreadLocalHelper extends (library unidentified): a plain java.lang.ThreadLocal.
public abstract class ThreadLocalBase extends ThreadLocal {
}
