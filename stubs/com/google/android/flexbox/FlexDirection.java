// Stand-in for Flexbox 1.x (com.google.android.flexbox), written for this app: the FlexDirection value
// FlexboxLayoutManager understands.
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
