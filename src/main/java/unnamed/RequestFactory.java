package unnamed;

// Stands for the factory interface DurationLimitFactory implements (library unidentified).
public interface RequestFactory {
    Request create(Source source, Target target);
}
