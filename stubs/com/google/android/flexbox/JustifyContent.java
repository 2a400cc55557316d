// Stand-in for Flexbox 1.x (com.google.android.flexbox), written for this app: the JustifyContent value
// FlexboxLayoutManager understands.
package com.google.android.flexbox;

public interface JustifyContent {
    int CENTER = 2;
}
