/*
 * Callback a component uses to ask its listener to change pages.
 */
package soulstone.legitlatiequiz.model;

public interface ChangePageListener {
    void changePagePager(int pager);
}
