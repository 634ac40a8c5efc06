/*
 * Keeps one instance of each page fragment keyed by PAGES and swaps it into the container rootId,
 * keeping its own stack of pages beside the FragmentManager back stack so the current page can be
 * read back. showFragment replaces the container, adds a back stack entry and pushes the page;
 * removeFragment pops both stacks together; clearStack empties only the page stack.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import it.mir.android.radiopopolare.R;

import java.util.HashMap;
import java.util.Stack;

public class MyFragmentManager  {

    private FragmentManager fragmentManager;

    /**
     * Mirrors the FragmentManager back stack, one entry per showFragment call; the top is the page
     * on screen.
     */
    private Stack<PAGES> stackFragments;

    private HashMap<PAGES, MyFragment> fragments;

    private int rootId;

    public enum PAGES {
        ONAIR, PODCAST, PODCAST_DETAIL, PODCAST_PLAY,  PALINSESTO,PALINSESTO_DETAIL, ALARM, SETTINGS
    };
    public MyFragmentManager(FragmentManager fragmentManager, int rootId) {
        this.fragmentManager = fragmentManager;
        this.rootId = rootId;

        // Each fragment is created once and the same instance is reused on every show. All eight
        // PAGES values get an entry, so lookups by page never return null.
        fragments = new HashMap<>();
        fragments.put(PAGES.ONAIR, new OnAirFragment());
        fragments.put(PAGES.PODCAST, new PodcastFragment());
        fragments.put(PAGES.PODCAST_DETAIL, new PodcastDetailFragment());
        fragments.put(PAGES.PODCAST_PLAY, new PodcastPlayFragment());
        fragments.put(PAGES.PALINSESTO, new PalinsestoFragment());
        fragments.put(PAGES.ALARM, new AlarmFragment());
        fragments.put(PAGES.PALINSESTO_DETAIL, new PalinsestoDetailFragment());
        fragments.put(PAGES.SETTINGS, new SettingsFragment());
        stackFragments = new Stack<>();
    }

    public void showFragment(PAGES page) {
        showFragment(page, true);
    }

    public void showFragment(PAGES page, boolean anim) {
        FragmentTransaction tr = fragmentManager.beginTransaction();
        if( anim ) {
            // The first pair animates forward navigation and the second pair animates popping
            // back.
            tr.setCustomAnimations(R.anim.enter_right, R.anim.exit_left, R.anim.enter_left, R.anim.exit_right);
        }
        // The page name serves both as the fragment tag and as the back stack entry name.
        tr.replace(rootId, fragments.get(page), page.toString());
        tr.addToBackStack(page.toString());
        tr.commit();

        // Pushed at once, even though commit only schedules the transaction.
        stackFragments.add(page);
    }

    public boolean removeFragment(){
        // Always keeps one page. For example, [ONAIR, ALARM] becomes [ONAIR], the back stack is
        // popped and true is returned; [ONAIR] alone returns false and changes nothing.
        if( stackFragments.size() > 1 ) {
            stackFragments.pop();

            PAGES pages = stackFragments.peek();
            MyFragment fragment = fragments.get(pages);
            if( fragment != null ) {
                fragmentManager.popBackStack();
                return true;
            }
        }
        return false;
    }

    public int getStackCount() {
        return stackFragments.size();
    }

    public void clearStack() {
        // Leaves the FragmentManager back stack alone, so afterwards getCurrentPage returns null
        // while fragments may still be on screen.
        stackFragments.clear();
    }


    public PAGES getCurrentPage() {
        try {
            if (!stackFragments.isEmpty()) {
                return stackFragments.peek();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    public MyFragment getCurrentFragment() {
        PAGES current = getCurrentPage();
        // An empty stack falls back to the ONAIR fragment rather than returning null.
        if( current == null )
            return fragments.get(PAGES.ONAIR);
        return fragments.get(current);
    }

    public MyFragment getFragment(PAGES page) {
        return fragments.get(page);
    }

}
