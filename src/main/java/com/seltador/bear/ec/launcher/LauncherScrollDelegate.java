/*
 * Hosts the three first-launch guide pages in a ViewPager and moves between them. Each page is a
 * LaucherFragment given its image and an index from 0 to 2. Each page also receives the
 * ILauncherListener taken from the host activity in onAttach. Taps on pages 0 and 1 come back
 * through onClickItemListener and move the pager forward one page, while the last page finishes
 * the flow on its own.
 */
package com.seltador.bear.ec.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.FPagerAdapter;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.ui.launcher.ILauncherListener;
import com.seltador.bears.ui.launcher.OnLauncherFinishTag;
import com.seltador.bears.ui.launcher.ScrollLauncherTag;
import com.seltador.bears.util.storage.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class LauncherScrollDelegate extends BearsDelegates implements OnItemClickListener, LaucherFragment.OnClickItemListener {
  @BindView(R.id.viewpager)
  ViewPager viewPager;
  /**
   * Set in onAttach, before onBindView hands it to the pages, so that callback order matters.
   */
  private ILauncherListener mILauncherListener;

  @Override public void onAttach (Activity activity) {
    super.onAttach(activity);
    if( activity instanceof ILauncherListener ) {
      mILauncherListener = (ILauncherListener) activity;
    }
  }

  @Override public Object setLayout () {
    return R.layout.delegate_launcher_scroll;
  }

  @Override public void onBindView (Bundle savedInstanceState , View rootView) {
    setSwipeBackEnable(false);
    initBanner();
  }

  private void initBanner () {
    List<Fragment> list = new ArrayList<>();
    // The index given here decides which page shows the agreement row and buttons; only index 2
    // does.
    LaucherFragment laucherFragment0 = LaucherFragment.newInstance(R.drawable.launcher_1 , 0);
    laucherFragment0.setmILauncherListener(mILauncherListener);
    laucherFragment0.setmOnClickItemListener(this);
    LaucherFragment laucherFragment1 = LaucherFragment.newInstance(R.drawable.launcher_2 , 1);
    laucherFragment1.setmILauncherListener(mILauncherListener);
    laucherFragment1.setmOnClickItemListener(this);
    // No item listener is set on the last page, because LaucherFragment forwards background taps
    // only when its index is not 2.
    LaucherFragment laucherFragment2 = LaucherFragment.newInstance(R.drawable.launcher_3 , 2);
    laucherFragment2.setmILauncherListener(mILauncherListener);
    list.add(laucherFragment0);
    list.add(laucherFragment1);
    list.add(laucherFragment2);
    // The child fragment manager scopes the pages to this delegate.
    viewPager.setAdapter(new FPagerAdapter(getChildFragmentManager(),list));
    // A limit of 3 keeps every page alive while swiping, so none is rebuilt.
    viewPager.setOffscreenPageLimit(3);
  }

  @Override public void onItemClick (int position) {
    SPUtil.setAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name() , true);
    mILauncherListener.onLauncherFinish(OnLauncherFinishTag.SIGNED);
  }

  @Override
    public void onClickItemListener(int position) {
      if( position == 2 ){
        SPUtil.setAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name() , true);
        mILauncherListener.onLauncherFinish(OnLauncherFinishTag.SIGNED);
      }
      else if( position == 0 ){
        // viewPager is null after unbinding, so a late tap is ignored.
        if( viewPager != null ) {
          viewPager.setCurrentItem(1);
        }
      }else if( position == 1 ){
        if( viewPager != null ) {
          viewPager.setCurrentItem(2);
        }
      }
    }

  @Override
  public int getMainView() {
    return 0;
  }
}
