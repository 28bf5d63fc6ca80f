/*
 * Callback for a click on a view within a positioned list item.
 */
package com.lormetia.dancer.common;

import android.view.View;

public interface OnItemViewClickListener {

    void OnItemViewClick(View view, int position);
}
