package reflect;

public final class ClassReferences {
    public final Class<?> type;

    public ClassReferences(Class<?> type) {
        this.type = type;
    }

    public static ClassReferences of(Class<?> type) {
        return new ClassReferences(type);
    }

    public final String simpleName() {
        return this.type.getSimpleName();
    }
}
