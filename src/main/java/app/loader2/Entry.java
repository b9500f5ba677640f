/*
 * Holds one registry row as three final fields. Nothing is checked, so the classes and factory are
 * whatever the registering code passed in.
 */
package app.loader2;

/**
 * One registration of the model loader registry: loaders of factory take models of modelClass
 * (or its subtypes) to data of dataClass.
 */
public final class Entry {
    public final Class modelClass;
    public final Class dataClass;
    public final ModelLoaderFactory factory;

    public Entry(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
        this.modelClass = modelClass;
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
