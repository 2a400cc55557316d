// Stand-in for Flexbox 1.x (com.google.android.flexbox), written for this app: the AlignItems value
// FlexboxLayoutManager understands.
package com.google.android.flexbox;

public interface AlignItems {
    int STRETCH = 4;
}
