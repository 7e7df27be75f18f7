/*
 * Builds one tab page per course whose type is "exam"; each page is a TestListPagerFragment given
 * that course and the full course list, and it is titled with the course name. Courses of any
 * other or null type get no page, and countExamTests applies the same filter, so its result
 * matches getCount right after construction.
 */
package com.telbevo.ui.dashboard.tests.testpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telbevo.data.model2.Course;

import java.util.ArrayList;
import java.util.List;

public class TestPagerAdapter extends FragmentPagerAdapter {

    /**
     * Example: types "exam", null, "video", "exam" give 2, and the null check keeps a missing type
     * from throwing.
     */
    public static int countExamTests(List<Course> testBundle) {
        int tests = 0;
        for (Course course : testBundle) {
            if (course.getType() != null && course.getType().equals("exam")) {
                tests ++;
            }
        }
        return tests;
    }

    /**
     * addTest fills tests, fragments and titles together, so index i in each list refers to the
     * same page.
     */
    List<Course> tests = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    List<Course> allTests;

    public TestPagerAdapter(FragmentManager fm, List<Course> testBundle) {
        super(fm);
        this.allTests = testBundle;
        for (Course course : testBundle) {
            if (course.getType() != null && course.getType().equals("exam")) {
                addTest(course);
            }
        }
    }

    private void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public List<Course> getTests() {
        return tests;
    }

    public void addTest(Course test) {
        tests.add(test);
        addFragment(TestListPagerFragment.newInstance(test, allTests), test.getName());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        return titles.get(pos);
    }
}
