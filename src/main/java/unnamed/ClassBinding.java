/*
 * Binds a tag, flags and a target class so that load can build a request for a type reference,
 * dispatch it through the shared dispatcher, and convert the response into that class.
 */
package unnamed;

public class ClassBinding {
    public final String tag;
    public final Class type;
    public final int flags;

    public ClassBinding(String tag, int flags, Class type) {
        this.tag = tag;
        this.type = type;
        this.flags = flags;
    }

    public final Object load(TypeReference ref) {
        TypeDescriptor desc = TypeHelper.descriptorFor(flags);
        AnnotationSet annotations = TypeHelper.annotationsFor(5);
        RequestPayload payload = RequestPayload.of(tag, ref, desc, annotations, null);
        ResponseHolder res = RequestDispatcher.instance.dispatch(payload);
        // The converter is fetched from the locator on every load.
        return ((ResultConverter) ServiceLocator.instance.converterProvider.get()).convert(res, type);
    }
}
