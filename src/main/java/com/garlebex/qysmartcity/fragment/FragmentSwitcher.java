/*
 * Keeps the fragments shown in one container in step with a RadioGroup tab bar. The constructor
 * adds only the first fragment and registers itself as the group's check listener. When a button
 * is checked, its position among the group's children picks the fragment at the same index, which
 * is added on first use, then shown while every other fragment is hidden. currentIndex is the
 * shared state: it names the fragment paused on the next switch and sets the animation direction.
 * An optional listener hears each switch after its transactions are committed.
 */
package com.garlebex.qysmartcity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.garlebex.qysmartcity.R;

import java.util.List;

/**
 * Fragment切换者.
 * 管理fragment，处理fragment与TAB栏状态更新，支持状态回调
 */
public class FragmentSwitcher implements RadioGroup.OnCheckedChangeListener {

    /**
     * Order must match the RadioGroup children: fragment i belongs to child i.
     */
    private List<Fragment> fragments; // 菜单项所指向的界面fragment列表
    private RadioGroup radioGroup; // 底部菜单
    private FragmentActivity activity; // activity
    private int containerId; // fragment的容器id
    private int currentIndex; // 当前显示的fragment索引
    private PageSelectListener pageSelectListener;

    /**
     * The list must be non-empty, since get(0) throws otherwise. currentIndex starts at 0, so
     * currentFragment() returns this first fragment until a tab is checked.
     */
    public FragmentSwitcher(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
        this.fragments = fragments;
        this.radioGroup = radioGroup;
        this.activity = activity;
        this.containerId = containerId;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        transaction.add(containerId, fragments.get(0));
        transaction.commitAllowingStateLoss();

        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Matching is by child position, not by id, so any extra non-button child in the group
        // shifts which fragment each button opens.
        for (int idx = 0; idx < radioGroup.getChildCount(); idx++) {
            if (radioGroup.getChildAt(idx).getId() == checkedId) {
                Fragment fragment = fragments.get(idx);
                FragmentTransaction ft = beginTransaction2(idx);

                // This must run before showFragment, because currentIndex still names the outgoing
                // page here; afterwards it names the target.
                currentFragment().onPause(); // 暂停当前fragment

                // A fragment already added only gets onResume called directly; one seen for the
                // first time is added in ft instead.
                if (fragment.isAdded()) {
                    fragment.onResume(); // 启动目标tab的onResume()
                } else {
                    ft.add(containerId, fragment);
                }
                showFragment(idx);

                // ft holds the add for new fragments and is committed after showFragment has
                // committed its own show/hide transactions.
                ft.commitAllowingStateLoss();

                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelected(group, checkedId, idx);
                }
            }
        }

    }

    /**
     * 界面fragment切换
     */
    private void showFragment(int idx) {
        // Each fragment gets its own transaction: show for idx, hide for the rest. For idx 2 of 4
        // that is three hides and one show.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = beginTransaction2(idx);
            if (idx == i) {
                ft.show(fragment);

            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        // This is updated only after the loop, so beginTransaction2 above compares against the
        // page being left.
        currentIndex = idx;
    }

    private FragmentTransaction beginTransaction2(int idx) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // The animation pair is chosen by direction, target index versus current; both directions
        // currently use the same fade-in and fade-out pair.
        if (idx > currentIndex)
            ft.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
        else
            ft.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
        return ft;
    }

    /**
     * 获取当前选中的 Fragment
     */
    public Fragment currentFragment() {
        return fragments.get(currentIndex);
    }


    /**
     * 设置切换监听器
     */
    public void setPageSelectListener(PageSelectListener ss) {
        pageSelectListener = ss;
    }

    /**
     * 切换监听器
     *
     */
    static class PageSelectListener {
        /**
         * Default no-op, so callers override only this method; pageNo is the index into the
         * fragment list.
         */
        public void onPageSelected(RadioGroup group, int checkedId, int pageNo) {
        }
    }
}
