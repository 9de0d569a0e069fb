// Stand-in for the Banner library: reports a tap on the image at a position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
