/* Stand-in for MPAndroidChart's LimitLine: a marked value on an axis. */
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
}
