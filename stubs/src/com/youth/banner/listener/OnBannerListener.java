// Stands in for Banner 1.4.x (com.youth.banner.listener.OnBannerListener), which no registry serves.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index of the tapped image in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
