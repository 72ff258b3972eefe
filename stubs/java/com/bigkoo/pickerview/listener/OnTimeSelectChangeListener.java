// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served on Maven Central):
// called each time the date shown in the time picker changes.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
