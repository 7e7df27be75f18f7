/*
 * Builds one page per answer for a fragment pager. setItems discards the previous fragments and
 * titles, creates a VitaminHistoryFragment for each answer with a 1-based position and the
 * answer's title, then notifies the pager. getItem, getCount and getPageTitle read the same two
 * parallel lists, so index i in each refers to the same answer.
 */
package com.telbevo.ui.dashboard.drawer.history.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telbevo.data.quiz.Answer2;

import java.util.ArrayList;
import java.util.List;

public class VitaminPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    List<Answer2> items = new ArrayList<>();

    public VitaminPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

    }

    private void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    private void addItem(Answer2 item, int position) {
        addFragment(VitaminHistoryFragment.newInstance(item, position), item.getTitle());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setItems(List<Answer2> items) {
        // New lists replace the old ones, so pages from an earlier call are dropped.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        this.items = items;
        int position = 0;
        for (Answer2 item : items) {
            // Incremented before use, so the first answer gets position 1 and the second gets 2.
            position++;
            addItem(item, position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
