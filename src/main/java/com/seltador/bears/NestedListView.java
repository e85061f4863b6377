/*
 * Expands to the full height of its items so it can sit inside a scrolling parent.
 */
package com.seltador.bears;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * @Describe 因为ScrollView 内嵌ListView会导致ListView只能显示自己的一条item的高度
 * 此ListView重写了onMeasure()方法
 */
public class NestedListView extends ListView {


	public NestedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size a MeasureSpec holds; AT_MOST lets every row be
		// measured.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
