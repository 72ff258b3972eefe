// Stand-in for subsampling-scale-image-view's Factory (no served version of the library has this
// class): makes one object, as the app's ReflectionFactory does by reflection.
package com.davemorrissey.labs.subscaleview.factory;

public interface Factory<T> {

    T make() throws Exception;
}
