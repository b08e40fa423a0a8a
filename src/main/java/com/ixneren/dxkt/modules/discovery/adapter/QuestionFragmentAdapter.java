/*
 * Pager adapter over a fragment list the caller owns, with list order as page order. getItemId and
 * getItemPosition key pages to fragment identity. After the caller edits the list and calls
 * notifyDataSetChanged, pages still present move to their new indices and removed ones are
 * destroyed.
 */
package com.ixneren.dxkt.modules.discovery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

public class QuestionFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public QuestionFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    // Pages are kept by fragment, so removing one from the list shifts the pages after it.
    @Override
    public long getItemId(int position) {
        // identityHashCode gives each fragment object its own id, so FragmentPagerAdapter looks up
        // a moved fragment by that id rather than by its old index.
        return System.identityHashCode(list.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Answers with the fragment's current index, or POSITION_NONE once it is no longer in the
        // list, which makes the pager drop that page.
        int i = list.indexOf(object);
        return i < 0 ? PagerAdapter.POSITION_NONE : i;
    }
}
