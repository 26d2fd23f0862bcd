/*
 * Adds nothing to PagerAdapter; WeaponPagerAdapter builds on it.
 */
package app.bomb;

import androidx.viewpager.widget.PagerAdapter;

public abstract class WeaponPagerBase extends PagerAdapter {
}
