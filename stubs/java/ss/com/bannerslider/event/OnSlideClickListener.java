// Replacement for the banner slider library (not served by any registry here): told of a click on a slide.
package ss.com.bannerslider.event;

public interface OnSlideClickListener {
    void onSlideClick(int position);
}
