// Stand-in for Chris Banes' Android-PullToRefresh library class com.handmark.pulltorefresh.library.PullToRefreshBase
// (mode BOTH): a vertical LinearLayout holding the refreshable view. A drag downward while that view is at its
// start calls onPullDownToRefresh, a drag upward while it is at its end calls onPullUpToRefresh, each when the
// finger is lifted; no further pull starts until onRefreshComplete. It draws no header or footer.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * There is no Mode type or setMode here, so both directions are always on, where the library lets
 * the app choose them.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;

    private final T refreshableView;
    private final int touchSlop;
    private OnRefreshListener2<T> refreshListener;
    private boolean refreshing;
    private float initialY;
    private int pull = PULL_NONE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    /**
     * Only clears the flag, as there is no loading view; the library also resets its header or
     * footer and scrolls it back out of sight.
     */
    public final void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pull = PULL_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(event.getY() - initialY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pull = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == PULL_NONE) {
                    startPull(event.getY() - initialY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float distance = (event.getY() - initialY) * pull;
                int released = pull;
                pull = PULL_NONE;
                // Any release past the touch slop refreshes here, whereas the library refreshes
                // only once the pull has gone beyond the size of its header or footer.
                if (released != PULL_NONE && distance > touchSlop && !refreshing) {
                    refreshing = true;
                    if (released == PULL_DOWN) {
                        refreshListener.onPullDownToRefresh(this);
                    } else {
                        refreshListener.onPullUpToRefresh(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pull = PULL_NONE;
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull when the drag passed the touch slop towards an edge the view has reached. */
    private boolean startPull(float dy) {
        if (refreshing || refreshListener == null) {
            return false;
        }
        if (dy > touchSlop && isReadyForPullStart()) {
            pull = PULL_DOWN;
        } else if (dy < -touchSlop && isReadyForPullEnd()) {
            pull = PULL_UP;
        }
        return pull != PULL_NONE;
    }
}
