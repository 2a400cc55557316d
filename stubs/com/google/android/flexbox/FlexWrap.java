// Stand-in for Flexbox 1.x (com.google.android.flexbox), written for this app: the FlexWrap value
// FlexboxLayoutManager understands.
package com.google.android.flexbox;

public interface FlexWrap {
    int WRAP = 1;
}
