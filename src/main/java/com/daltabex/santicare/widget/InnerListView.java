package com.daltabex.santicare.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * ListView nested in a parent layout; on touch down it asks the parent not to intercept,
 * so the list keeps its scroll gesture, and on cancel it lets the parent intercept again.
 */
public class InnerListView extends ListView {

    private LinearLayout parentScrollView;
    private boolean flag = false;

    /**
     * Leaves parentScrollView null, so touch interception needs the two-argument constructor.
     */
    public InnerListView(Context context) {
        super(context);
    }


    /**
     * The given layout receives the disallow-intercept requests from this list.
     */
    public InnerListView(Context context, LinearLayout parentScrollView) {
        super(context);
        this.parentScrollView = parentScrollView;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                parentScrollView.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                parentScrollView.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The parent's flag is set first. The list's own interception still decides the return
        // value.
        return super.onInterceptTouchEvent(ev);
    }

}
