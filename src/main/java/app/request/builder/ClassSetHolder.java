/*
 * Options type whose subclasses must report the classes they support.
 */
package app.request.builder;

import androidx.annotation.NonNull;

import app.request.builder.options.BaseOptions;

import java.util.Set;

abstract public class ClassSetHolder extends BaseOptions{

    @NonNull
    public abstract Set<Class<?>> getSupportedTypes();
}
