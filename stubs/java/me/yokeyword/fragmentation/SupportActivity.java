// Stand-in for the fragment navigation library's activity: stacks of fragments per container over the support FragmentManager.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

import java.util.ArrayList;

public class SupportActivity extends AppCompatActivity {
    private static final String KEY_STACKS = "support:stack_containers";
    private static final String KEY_ROOT = "support:root_container";
    private final SparseArray<ArrayList<SupportFragment>> mStacks = new SparseArray<>();
    private int mRootContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] ids = savedInstanceState == null ? null : savedInstanceState.getIntArray(KEY_STACKS);
        if (ids == null) return;
        // Rebuild the stacks from the fragments the FragmentManager restored, in their add order.
        for (int id : ids) {
            ArrayList<SupportFragment> stack = new ArrayList<>();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof SupportFragment && f.getId() == id) stack.add((SupportFragment) f);
            }
            mStacks.put(id, stack);
        }
        mRootContainerId = savedInstanceState.getInt(KEY_ROOT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int[] ids = new int[mStacks.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = mStacks.keyAt(i);
        outState.putIntArray(KEY_STACKS, ids);
        outState.putInt(KEY_ROOT, mRootContainerId);
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        if (mRootContainerId == 0) mRootContainerId = containerId;
        ArrayList<SupportFragment> stack = new ArrayList<>();
        stack.add(toFragment);
        mStacks.put(containerId, stack);
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(containerId, toFragment, toFragment.getClass().getName()).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public void start(SupportFragment toFragment) {
        start(toFragment, SupportFragment.STANDARD);
    }

    public void start(SupportFragment toFragment, int launchMode) {
        doStart(mRootContainerId, toFragment, launchMode, null);
    }

    public void startWithPop(SupportFragment toFragment) {
        doStart(mRootContainerId, toFragment, SupportFragment.STANDARD, top(stackOf(mRootContainerId)));
    }

    public void pop() {
        doPop(mRootContainerId);
    }

    public SupportFragment getTopFragment() {
        return top(stackOf(mRootContainerId));
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        for (int i = 0; i < mStacks.size(); i++) {
            for (SupportFragment f : mStacks.valueAt(i)) {
                if (f.getClass() == fragmentClass) return (T) f;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** The top fragment (its visible children first) may take back; else the top one pops, and the last one leaves. */
    public void onBackPressedSupport() {
        ArrayList<SupportFragment> stack = stackOf(mRootContainerId);
        SupportFragment top = top(stack);
        if (top != null && top.dispatchBackPressed()) return;
        if (stack != null && stack.size() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    ArrayList<SupportFragment> stackOf(int containerId) {
        return containerId == 0 ? null : mStacks.get(containerId);
    }

    private static SupportFragment top(ArrayList<SupportFragment> stack) {
        return stack == null || stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Adds toFragment on top of the container's stack and hides the one below; popped (if given) leaves the stack. */
    void doStart(int containerId, SupportFragment toFragment, int launchMode, SupportFragment popped) {
        ArrayList<SupportFragment> stack = stackOf(containerId);
        if (stack == null) throw new IllegalStateException("No root fragment loaded in this container");
        SupportFragment top = top(stack);
        if (launchMode == SupportFragment.SINGLETOP && top != null && top != popped
                && top.getClass() == toFragment.getClass()) {
            return;
        }
        // A started fragment always has an arguments bundle to read.
        if (toFragment.getArguments() == null) toFragment.setArguments(new Bundle());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (popped != null && stack.remove(popped)) ft.remove(popped);
        top = top(stack);
        if (top != null) ft.hide(top);
        ft.add(containerId, toFragment, toFragment.getClass().getName());
        stack.add(toFragment);
        ft.commitAllowingStateLoss();
        if (popped != null) popped.deliverResult();
    }

    /** Removes the top of the container's stack and shows the one below; the root stays. */
    void doPop(int containerId) {
        ArrayList<SupportFragment> stack = stackOf(containerId);
        if (stack == null || stack.size() < 2) return;
        SupportFragment top = stack.remove(stack.size() - 1);
        getSupportFragmentManager().beginTransaction().remove(top).show(top(stack)).commitAllowingStateLoss();
        top.deliverResult();
    }
}
