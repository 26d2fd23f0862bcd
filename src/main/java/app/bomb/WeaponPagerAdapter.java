/*
 * Feeds a ViewPager one page per drawable resource id in icons. The pager asks for each page
 * through instantiateItem, which creates an ImageView, adds it to the container and returns that
 * same view as the page's key. destroyItem removes it again.
 */
package app.bomb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each weapon icon as one page.
 */
public class WeaponPagerAdapter extends WeaponPagerBase {
    public final Context context;
    public final ArrayList<Integer> icons;

    public WeaponPagerAdapter(Context context, ArrayList<Integer> icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own views, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(icons.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
