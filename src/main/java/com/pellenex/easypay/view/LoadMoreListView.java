package com.pellenex.easypay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pellenex.easypay.R;

/**
 * A ListView with a "loading more" footer. The footer shows when the list is scrolled to its
 * last row; the owner loads the next page and calls setLoadCompleted, which hides it again.
 */
public class LoadMoreListView extends ListView {
    private View loadMoreView;
    private boolean loading;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this, false);
        loadMoreView = footer.findViewById(R.id.ll_load_more);
        addFooterView(footer, null, false);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int count = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (!loading && count > 0 && getLastVisiblePosition() >= getCount() - 1
                && getChildCount() > 0 && getFirstVisiblePosition() > 0) {
            loading = true;
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the load-more state and hides the footer; safe when nothing is loading.
     */
    public void setLoadCompleted() {
        loading = false;
        loadMoreView.setVisibility(View.GONE);
    }
}
