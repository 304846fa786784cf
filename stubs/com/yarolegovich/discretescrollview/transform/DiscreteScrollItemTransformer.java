/*
 * Stand-in for com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
 * (com.yarolegovich:discrete-scrollview, not on Maven Central): changes an item's look by its
 * distance from the centre, position -1 (one item to the left) .. 0 (centred) .. 1 (one to the right).
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
