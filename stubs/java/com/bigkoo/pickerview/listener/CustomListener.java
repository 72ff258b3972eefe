// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served on Maven Central):
// called with the inflated custom layout so the app can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
