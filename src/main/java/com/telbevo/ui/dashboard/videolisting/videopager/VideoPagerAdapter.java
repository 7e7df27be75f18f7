/*
 * Builds one page per course whose type is exactly "video", in list order. Each page is a
 * VideoListPagerFragment holding that course and the full list, and it is titled with the course
 * name. Fragments and titles are kept in parallel lists indexed by position, so getItem and
 * getPageTitle stay in step.
 */
package com.telbevo.ui.dashboard.videolisting.videopager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telbevo.data.model2.Course;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends FragmentPagerAdapter {
    /**
     * The full list is handed to every page so that bundle ids can be resolved there.
     */
    List<Course> contents;
    List<Course> addedContents = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    public VideoPagerAdapter(FragmentManager fm, List<Course> contents) {
        super(fm);
        this.contents = contents;
        for (Course c : contents) {
            if (c.getType() != null && c.getType().equals("video")) {
                addContent(c);
            }
        }
    }

    /**
     * Applies the same type test as the constructor, so for the same list it equals getCount right
     * after construction. Example: types video, null, text, video give 2.
     */
    public static int countVideos(List<Course> contents) {
        int videoCount = 0;
        for (Course c : contents) {
            if (c.getType() != null && c.getType().equals("video")) {
                videoCount++;
            }
        }
        return videoCount;
    }

    private void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public List<Course> getAddedContents() {
        return addedContents;
    }

    /**
     * Public, so pages can be appended later without the type check. The course, fragment and
     * title are added together, which keeps the three lists the same length.
     */
    public void addContent(Course c) {
        addedContents.add(c);
        addFragment(VideoListPagerFragment.newInstance(c, contents), c.getName());
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
