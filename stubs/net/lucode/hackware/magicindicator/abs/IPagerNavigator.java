/*
 * Stand-in for MagicIndicator's navigator interface (net.lucode.hackware.magicindicator.abs),
 * which no reachable registry serves: a view that MagicIndicator shows and keeps told of the
 * pager's position.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
