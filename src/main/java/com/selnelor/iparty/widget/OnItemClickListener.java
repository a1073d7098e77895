/*
 * Callback carrying the clicked view and its position in a list.
 */
package com.selnelor.iparty.widget;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
