/*
 * Creates each object by calling the no-argument constructor of the class given at construction,
 * propagating reflection failures as checked exceptions.
 */
package com.davemorrissey.labs.subscaleview.factory;

import android.support.annotation.NonNull;

/**
 * 通过反射来实例化对象
 */
public class ReflectionFactory<T> implements Factory<T> {

    private Class<? extends T> type;

    public ReflectionFactory(@NonNull Class<? extends T> type) {
        this.type = type;
    }

    @Override
    public T make() throws IllegalAccessException, InstantiationException {
        return type.newInstance();
    }
}
