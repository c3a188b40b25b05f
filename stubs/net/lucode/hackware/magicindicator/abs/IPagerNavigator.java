// Stand-in for net.lucode.hackware.magicindicator.abs.IPagerNavigator (MagicIndicator library, not served).
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
